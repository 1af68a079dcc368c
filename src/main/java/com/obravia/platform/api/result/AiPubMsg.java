/*
 * Parses a pushed AI message into flat public fields, reading a private response shape whose
 * lowercase body key differs from the capitalized Body used by the other results.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class AiPubMsg extends PlatResult {

    public int msgType;
    public String msg;
    public int devId;
    public int time;
    public DeviceRef info;

    public AiPubMsg(int eventType, int code, String json) {
        super(PlatCmd.aiPubMsg, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        Response response = gson.fromJson(json, Response.class);
        // All fields stay at their defaults when the code is non-zero or the JSON has no body
        // object.
        if (responseCode == 0 && response.body != null) {
            msgType = response.body.msgType;
            msg = response.body.msg;
            devId = response.body.devId;
            time = response.body.time;
            info = response.body.info;
        }
    }

    private static class Response extends BaseResponse {
        public Body body;

        public class Body {
            public int msgType;
            public String msg;
            public int devId;
            public int time;
            public DeviceRef info;
        }
    }

    /**
     * Has no fields, so info carries no data beyond being present or null.
     */
    public static class DeviceRef {

    }
}
