/*
 * Builds the request that moves a device's cloud service to the target device; its message type is
 * a literal string, not a MsgType constant.
 */
package com.obravia.platform.api.request;

public class TransferCloudServiceRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
        public String TargetDeviceId;
    }

    public TransferCloudServiceRequest(String deviceId, String targetDeviceId) {
        super("TransferCloudServiceRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        body.TargetDeviceId = targetDeviceId;
        Body = body;
    }
}
