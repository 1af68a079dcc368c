/*
 * Reply to a channel rename, echoing the device id and channel number.
 */
package com.obravia.platform.api.response;

public class ModifySubDeviceNameResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String DeviceId;
        public int ChanNum;
    }
}
