/*
 * Reads the getCloudstoreService reply's Body.MenuList array into a list of plans.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.List;

/**
 * The device's cloud plans, Body.MenuList.
 */
public class CloudSetMenuResult extends CloudResult {

    private List<CloudSetMenuInfo> menus;

    public CloudSetMenuResult(int eventType, int code, String json) {
        super(PlatCmd.getCloudstoreService, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        // menus is null, not empty, when Body or MenuList is absent or not an array. An empty JSON
        // array gives an empty, fixed-size list.
        menus = bodyList(json, "MenuList", CloudSetMenuInfo[].class);
    }

    public List<CloudSetMenuInfo> getMenus() {
        return menus;
    }
}
