/*
 * Reply to unbinding a device, echoing only the device id.
 */
package com.obravia.platform.api.response;

public class UnbindSmartDeviceResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String DeviceId;
    }
}
