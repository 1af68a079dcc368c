/*
 * Builds the request that unbinds a device from the account; ownFlag goes along with the id as
 * given, with no check of its value.
 */
package com.obravia.platform.api.request;

public class UnbindSmartDeviceRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
        public int OwnFlag;
    }

    public UnbindSmartDeviceRequest(String deviceId, int ownFlag) {
        super(MsgType.UnbindSmartDeviceRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        body.OwnFlag = ownFlag;
        Body = body;
    }
}
