/*
 * Parses the getCloudCurrentService reply, whose Body is a single plan object, into a
 * CloudSetMenuInfo.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.JsonElement;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

/**
 * The device's current cloud plan; Body is the plan.
 */
public class CloudServiceResult extends CloudResult {

    private CloudSetMenuInfo info;

    public CloudServiceResult(int eventType, int code, String json) {
        super(PlatCmd.getCloudCurrentService, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        JsonElement body = body(json);
        // info stays null when the reply is not JSON or Body is missing, null or not an object, so
        // callers must null-check getInfo.
        info = body == null || !body.isJsonObject() ? null : gson.fromJson(body, CloudSetMenuInfo.class);
    }

    public CloudSetMenuInfo getInfo() {
        return info;
    }
}
