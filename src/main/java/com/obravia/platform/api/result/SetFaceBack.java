/*
 * Result of the face-back request, reading the device id and face id from a lowercase body object.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class SetFaceBack extends PlatResult {

    public String deviceId;
    public int faceId;

    public SetFaceBack(int eventType, int code, String json) {
        super(PlatCmd.setFaceBack, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {

        Response res = gson.fromJson(json, Response.class);
        // No code check is made; fields are copied whenever body exists, and otherwise deviceId
        // stays null and faceId stays 0.
        if (res.body != null) {
            deviceId = res.body.deviceId;
            faceId = res.body.faceId;
        }
    }

    static class Response extends BaseResponse {

        public class Body {

            public String deviceId;
            public int faceId;

        }

        public Body body;
    }
}
