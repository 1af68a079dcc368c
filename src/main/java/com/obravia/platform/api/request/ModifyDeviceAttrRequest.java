/*
 * Builds the request that sets a new name for the device given by deviceId, with both values
 * copied into the session Body.
 */
package com.obravia.platform.api.request;

public class ModifyDeviceAttrRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
        public String DeviceName;
    }

    public ModifyDeviceAttrRequest(String deviceId, String deviceName) {
        super(MsgType.ModifyDeviceAttrRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        body.DeviceName = deviceName;
        Body = body;
    }
}
