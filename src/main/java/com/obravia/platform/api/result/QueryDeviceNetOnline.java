/*
 * Result of asking whether a device is online, turning the numeric state into a boolean.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class QueryDeviceNetOnline extends PlatResult {

    public String deviceId;
    public boolean online;

    public QueryDeviceNetOnline(int eventType, int code, String json) {
        super(PlatCmd.queryDeviceNetOnline, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        Response res = gson.fromJson(json, Response.class);
        if (responseCode == 0 && res != null && res.body != null) {
            deviceId = res.body.deviceId;
            // Only the value 1 counts as online; 0, 2 or any other number gives false, as does a
            // failed parse.
            online = res.body.onlineState == 1;
        }
    }

    /**
     * Local JSON shape with a lowercase body key; Body extends SessionResponseBody, so its
     * inherited fields are also populated.
     */
    public class Response extends BaseResponse {
        public Body body;

        public class Body extends SessionResponseBody {
            public String deviceId;
            public int onlineState;

            protected Body() {
                super();
            }
        }
    }

}
