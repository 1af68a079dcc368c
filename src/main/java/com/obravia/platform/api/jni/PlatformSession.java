/*
 * Keeps one shared bridge between the native network layer and Java listeners. RecvCallBack takes
 * each result (event type, return code, JSON text, request tag), picks a listener from backMap and
 * passes the result on. Listeners are keyed either by CALL_BACK_PLATORM or by a device id, and
 * must be registered before the matching result arrives, because a result with no listener is only
 * logged. The native methods send data, connect, and manage heartbeats and keys.
 */
package com.obravia.platform.api.jni;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.util.DevLog;
import com.obravia.platform.device.ulife.response.DevResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformSession {

    /**
     * Receives a routed result. resq is null for event types 0 to 2 and is the parsed DevResponse
     * for type 3. RecvCallBack does not read the boolean this returns.
     */
    public interface OnRecvCallback {
        boolean onRecvCallBack(int sdtIndex, int retCode, String json_data, int request_tag, BaseResponse resq);
    }

    /**
     * The backMap key for the platform-wide listener, which gets every result that is not a bypass
     * message.
     */
    public final static String CALL_BACK_PLATORM = "CALL_BACK_PLATORM";

    private Gson gson = new Gson();
    private long session;
    public String cryptKey;

    /**
     * Holds one listener per key, and registering again under the same key replaces the earlier
     * one. ConcurrentHashMap lets registration and lookup run on different threads, and it throws
     * NullPointerException for a null key or listener.
     */
    private Map<String, OnRecvCallback> backMap = new ConcurrentHashMap<>();

    private PlatformSession() {

    }

    private static PlatformSession session_ = null;

    public static synchronized PlatformSession getSession() {
        if (session_ == null) {
            session_ = new PlatformSession();
        }
        return session_;
    }

    public void addOnRecvCallback(String key, OnRecvCallback onRecvCallback) {
        backMap.put(key, onRecvCallback);
    }

    public void removeOnRecvCallback(String key) {
        backMap.remove(key);
    }

    public void RecvCallBack(int sdtIndex, int retCode, String json_data, int request_tag) {
        DevLog.log("DEV_JNI", "JAVA RecvCallBack, eventType=" + sdtIndex + ", retVal=" + retCode + ", json=" + json_data + ", reqTag=" + request_tag);

        BaseResponse resq = null;
        OnRecvCallback callback_ = null;

        // Types 0, 1 and 2 go straight to the platform listener unparsed. Type 3 is parsed to find
        // its listener. Any other type reaches no listener.
        switch (sdtIndex) {
            case 0:
            case 1:
            case 2:
                callback_ = backMap.get(CALL_BACK_PLATORM);
                break;
            case 3:
                try {
                    // Gson returns null for null or empty input and throws on malformed JSON. Both
                    // cases break out of the switch with no listener chosen, so the result is
                    // dropped after logging.
                    resq = gson.fromJson(json_data, DevResponse.class);
                    if (resq == null) {
                        DevLog.log("DEV_JNI", "PARSER_json ERROR, DATA=" + json_data);
                        break;
                    }

                } catch (Exception ex) {
                    DevLog.log("DEV_JNI", "PARSER_Exception:" + ex.getMessage() + ",DATA=" + json_data);
                    break;
                }

                // Bypass messages go to the callback registered for the device, others to the platform
                if (TextUtils.equals("BypassParamResponse", resq.MessageType)
                        || TextUtils.equals("BypassParamRequest", resq.MessageType)) {
                    // The cast only serves to reach Body.DeviceId, since resq was parsed as
                    // DevResponse above. A bypass message for a device is delivered to the
                    // listener registered under that device's id.
                    DevResponse dev_response = (DevResponse) resq;
                    callback_ = backMap.get(dev_response.Body.DeviceId);

                } else {
                    callback_ = backMap.get(CALL_BACK_PLATORM);
                }

                break;
            default:
                break;
        }

        if (callback_ != null) {
            callback_.onRecvCallBack(sdtIndex, retCode, json_data, request_tag, resq);
        }
    }

    public static native int NativeNetInit(String localIP_);

    public static native int NativeNetUninit();

    public native int NativeNetSend(String destProxyIP_, int destProxyPort_, String destServerAddr_, int destServerPort_, int requestTag_, String json_, int sslFlag_, int sslIndex_);

    public native int NativeNetSendSyn(String destProxyIP_, int destProxyPort_, String destServerAddr_, int destServerPort_, int requestTag_, String json_, int sslFlag_, int sslIndex_, byte[] read_data, int timeOut);

    public native int NativeNetConnect(String destProxyIP_, int destProxyPort_, int timeOut);

    public native int NativeNetSendPlat(int socketId_, String serverAddr_, String json_, int request_tag);

    public native int NativeNetSendDev(int socketId_, String serverAddr_, int request_tag, String json_);

    public native int NativeNetClose(int socketId_);

    public native int NativeStartHeartBeat(String json_);

    public native int NativeStopHeartBeat();

    public native String NativeGetEncCryptKey(String deviceId_, int userForceDevVersion_);

    public native String NativeGetDecCryptKey(String deviceId_, int userForceDevVersion_);

    public native int NativeSetKey(String devId_, int userForceDevVersion_);

    /**
     * Overwrites cryptKey with the native result on each call, so it holds the key only for the
     * last device asked about.
     */
    public void decCrypKey(String deviceId_, int userForceDevVersion_) {
        cryptKey = NativeGetDecCryptKey(deviceId_, userForceDevVersion_);
    }
}
