/*
 * Result of the push-state query; it holds the reply's PushState map from string key to on or off.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

import java.util.Map;

public class GetDevicePushStateResponse extends PlatResult {

    protected Map<String, Boolean> statusMap;

    public GetDevicePushStateResponse(int eventType, int code, String json) {
        super(PlatCmd.getDevPushStatus, eventType, code, json);
    }

    /**
     * Device id to push on; null unless the code is 0.
     */
    public Map<String, Boolean> getStatusMap() {
        return statusMap;
    }

    /**
     * Keeps the map only for code 0 with a body present. getStatusMap returns that same map
     * object, so edits made through it change this result.
     */
    @Override
    protected void parseResponse(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (responseCode == 0 && response.Body != null) {
            statusMap = response.Body.PushState;
        }
    }

    static class Response extends BaseResponse {
        Body Body;

        static class Body {
            Map<String, Boolean> PushState;
        }
    }
}
