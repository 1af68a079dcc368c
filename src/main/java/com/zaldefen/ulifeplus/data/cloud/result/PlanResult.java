package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.JsonElement;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.Arrays;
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
        JsonElement body = body(json);
        JsonElement list = body == null || !body.isJsonObject() ? null : body.getAsJsonObject().get("PlanList");
        plans = list == null || !list.isJsonArray() ? null : Arrays.asList(gson.fromJson(list, PackageInfo[].class));
    }
}
