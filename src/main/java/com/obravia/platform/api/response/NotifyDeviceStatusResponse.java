/*
 * Status notice for many devices at once. Each entry gives a device id and status, its sub-devices
 * with channel and online flag, and its pin ports with their states.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class NotifyDeviceStatusResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public List<StatusBody> DeviceStatus;
    }

    public static class StatusBody {
        public String DeviceId;
        public int Status;
        public List<SuvDev> SubDevList;
        public List<Status> PinStatusList;
    }

    public static class SuvDev {
        public int ChanNum;
        public int Online;
        public String SubId;
    }

    public static class Status {
        public int PinPort;
        public int PinPortStatus;
    }
}
