package com.obravia.platform.api.request;

/**
 * A request whose body holds only the session id and, when given, a device id.
 */
public class SessionRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
    }

    public SessionRequest(String messageType, String deviceId) {
        super(messageType);
        Body body = new Body();
        body.DeviceId = deviceId;
        Body = body;
    }
}
