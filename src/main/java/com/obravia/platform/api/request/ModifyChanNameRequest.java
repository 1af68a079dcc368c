/*
 * Builds the request that renames one channel of a device: the channel number picks the channel,
 * and subName is its new name.
 */
package com.obravia.platform.api.request;

public class ModifyChanNameRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
        public int ChanNum;
        public String SubName;
    }

    public ModifyChanNameRequest(String deviceId, int chanNum, String subName) {
        super(MsgType.ModifyChanNameRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        body.ChanNum = chanNum;
        body.SubName = subName;
        Body = body;
    }
}
