/*
 * Builds the request that binds a device to the account. The constructor copies each argument
 * unchanged into the inner Body, which extends SessionBody, and stores that Body on the request.
 */
package com.obravia.platform.api.request;

public class BindSmartDeviceRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
        public int OwnFlag;
        public String DeviceName;
        public int DeviceType;
    }

    public BindSmartDeviceRequest(String deviceId, int ownFlag, String deviceName, int deviceType) {
        super(MsgType.BindSmartDeviceRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        body.OwnFlag = ownFlag;
        body.DeviceName = deviceName;
        body.DeviceType = deviceType;
        Body = body;
    }
}
