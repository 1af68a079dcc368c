package com.obravia.platform.api.request;

/**
 * The scene tasks of a user's device; answered by GetSceneTaskListResponse (Body.PetList).
 */
public class GetSceneTaskListRequest extends Request {

    class Body extends Request.SessionBody {
        public String UserName;
        public String DeviceId;
    }

    public GetSceneTaskListRequest(String userName, String deviceId) {
        super(MsgType.GetSceneTaskListRequest);
        Body body = new Body();
        body.UserName = userName;
        body.DeviceId = deviceId;
        Body = body;
    }
}
