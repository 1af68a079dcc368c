package com.obravia.platform.api;

import android.content.Context;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.Request;
import com.obravia.platform.api.request.SessionRequest;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AppGetBsAddress;
import com.obravia.platform.api.result.Login;
import com.obravia.platform.api.result.PlatResult;

/**
 * The platform service: takes the platform messages from PlatformSession, turns them into
 * PlatResults, keeps what they set up (servers, crypt key, session id, heartbeat) and hands each
 * message on to the listener.
 */
public class ServiceStarter implements PlatformSession.OnRecvCallback {

    /**
     * Gets every platform message on the thread that received it; result is null for a message
     * MessageFactory does not know, response is null for connection events.
     */
    public interface Listener {
        void onMessage(PlatResult result, int code, String json, BaseResponse response);
    }

    private static final ServiceStarter instance = new ServiceStarter();

    private Context context;
    private volatile String sessionId;
    private volatile Listener listener;

    public static ServiceStarter getInstance() {
        return instance;
    }

    /**
     * Registers the service for the platform messages. Calling it again only replaces the context.
     */
    public static void start(Context context, String platformSvrParam) {
        instance.context = context;
        PlatformSession.getSession().addOnRecvCallback(PlatformSession.CALL_BACK_PLATORM, instance);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Null until a login succeeds and after clearSession.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void clearSession() {
        sessionId = null;
        PlatformSession.getSession().NativeStopHeartBeat();
    }

    @Override
    public boolean onRecvCallBack(int sdtIndex, int retCode, String json, int tag, BaseResponse response) {
        PlatResult result = MessageFactory.createMessage(context, sdtIndex, retCode, json, tag, response);
        if (result instanceof AppGetBsAddress && result.getResponseCode() == 0) {
            AppGetBsAddress address = (AppGetBsAddress) result;
            ServerRegistry.getInstance().setServers(address.getServerList());
            PlatformSession.getSession().cryptKey = address.cryptKey;
        } else if (result instanceof Login && result.getResponseCode() == 0) {
            // The heartbeat keeps the session's connection, on which the server pushes its messages.
            sessionId = ((Login) result).getSessionId();
            PlatformSession.getSession().NativeStartHeartBeat(new SessionRequest(Request.MsgType.AppHeartRequest, null).toJSON());
        }
        Listener l = listener;
        if (l != null) {
            l.onMessage(result, retCode, json, response);
        }
        return true;
    }
}
