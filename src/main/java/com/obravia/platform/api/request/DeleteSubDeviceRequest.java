/*
 * Builds the request that removes one sub-device, named by its sub id, from the parent device
 * given by deviceId.
 */
package com.obravia.platform.api.request;

public class DeleteSubDeviceRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
        public String SubId;
    }

    public DeleteSubDeviceRequest(String deviceId, String subId) {
        super(MsgType.DeleteSubDeviceRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        body.SubId = subId;
        Body = body;
    }
}
