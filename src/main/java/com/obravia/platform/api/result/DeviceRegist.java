/*
 * Result of the device-registration check; it reads Body.Registered into a public flag.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

public class DeviceRegist extends PlatResult {

    /** The device has registered with the platform */
    public boolean registered;

    public DeviceRegist(int eventType, int code, String json) {
        super(PlatCmd.checkDeviceRegister, eventType, code, json);
    }

    /**
     * Reads the flag only for code 0 with a body present. Otherwise registered keeps its default
     * of false, so a failed check reads the same as not registered.
     */
    @Override
    protected void parseResponse(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (responseCode == 0 && response.Body != null) {
            registered = response.Body.Registered;
        }
    }

    static class Response extends BaseResponse {
        Body Body;

        static class Body {
            boolean Registered;
        }
    }
}
