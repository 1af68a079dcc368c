/*
 * Reply to binding a device, whose body echoes only the device id.
 */
package com.obravia.platform.api.response;

public class BindSmartDeviceResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String DeviceId;
    }
}
