/*
 * Sets push on or off for each map key. The caller's map is stored as is, so changing it before
 * sending changes the request.
 */
package com.obravia.platform.api.request;

import java.util.Map;

public class SetDevicePushStateRequest extends Request {

    class Body extends Request.SessionBody {
        public Map<String, Boolean> PushState;
    }

    public SetDevicePushStateRequest(Map<String, Boolean> pushState) {
        super(MsgType.SetDevicePushStateRequest);
        Body body = new Body();
        body.PushState = pushState;
        Body = body;
    }
}
