/*
 * Reply to adding a sub-device, echoing the device id and sub id.
 */
package com.obravia.platform.api.response;

public class AddSubDeviceResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String DeviceId;
        public String SubId;
    }
}
