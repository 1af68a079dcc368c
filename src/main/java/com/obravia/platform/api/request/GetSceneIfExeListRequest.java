package com.obravia.platform.api.request;

/**
 * The condition devices of one scene task; answered by GetSceneIfExeListResponse (Body.RecordList).
 */
public class GetSceneIfExeListRequest extends Request {

    class Body extends Request.SessionBody {
        public int SceneTaskId;
    }

    public GetSceneIfExeListRequest(int sceneTaskId) {
        super(MsgType.GetSceneIfExeListRequest);
        Body body = new Body();
        body.SceneTaskId = sceneTaskId;
        Body = body;
    }
}
