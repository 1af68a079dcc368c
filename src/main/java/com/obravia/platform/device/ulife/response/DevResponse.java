package com.obravia.platform.device.ulife.response;

import com.obravia.platform.api.response.BaseResponse;

/**
 * A bypass message of a device: Body.DeviceId names the device, Body.DeviceParam.CMDType the command.
 */
public class DevResponse extends BaseResponse {
    public DevBody Body;

    public static class DevBody {
        public String DeviceId;
        public DevParam DeviceParam;
    }

    public static class DevParam {
        public int CMDType;
    }
}
