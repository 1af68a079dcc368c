/*
 * Builds the request that adds a sub-device, with its sub id, name and channel number, under a
 * parent device; the constructor fills the inner Body and stores it in Request's Body field.
 */
package com.obravia.platform.api.request;

public class AddSubDeviceRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
        public String SubId;
        public String SubName;
        public int ChanNum;
    }

    public AddSubDeviceRequest(String deviceId, String subId, String subName, int chanNum) {
        super(MsgType.AddSubDeviceRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        body.SubId = subId;
        body.SubName = subName;
        body.ChanNum = chanNum;
        Body = body;
    }
}
