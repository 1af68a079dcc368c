/*
 * Reads the packages a device can buy from Body.PlanList of a getPlan reply.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.List;

/**
 * The packages a device can buy, Body.PlanList.
 */
public class PlanResult extends CloudResult {

    public List<PackageInfo> plans;

    public PlanResult(int eventType, int code, String json) {
        super(PlatCmd.getPlan, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        // plans is null when PlanList is missing or not an array. Each array entry is mapped by
        // gson to a PackageInfo.
        plans = bodyList(json, "PlanList", PackageInfo[].class);
    }
}
