/*
 * Builds the query for the stored messages of one device on one date.
 */
package com.obravia.platform.api.request;

public class GetMsgRequest extends Request {

    class Body extends Request.SessionBody {
        public String Date;
        public String DeviceId;
        public int StartId;
        public int EndId;
        public int Count;
        public int QueryType;
    }

    /**
     * Every value goes into the Body unchanged. No range or order check is made on startId, endId,
     * count or queryType.
     */
    public GetMsgRequest(String date, String deviceId, int startId, int endId, int count, int queryType) {
        super(MsgType.GetMsgRequest);
        Body body = new Body();
        body.Date = date;
        body.DeviceId = deviceId;
        body.StartId = startId;
        body.EndId = endId;
        body.Count = count;
        body.QueryType = queryType;
        Body = body;
    }
}
