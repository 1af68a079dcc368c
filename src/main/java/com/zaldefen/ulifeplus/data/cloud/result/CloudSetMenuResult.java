package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.JsonElement;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.Arrays;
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
        JsonElement body = body(json);
        JsonElement list = body == null || !body.isJsonObject() ? null : body.getAsJsonObject().get("MenuList");
        menus = list == null || !list.isJsonArray() ? null
                : Arrays.asList(gson.fromJson(list, CloudSetMenuInfo[].class));
    }

    public List<CloudSetMenuInfo> getMenus() {
        return menus;
    }
}
