package com.obravia.platform.device.jni;

import com.obravia.platform.device.bean.StreamFrame;
import com.obravia.platform.device.callback.OnFrameCallback;

/**
 * The device library's session with one device: connection, channels, streams and talk. Calls
 * return 0 or a count on success and a negative code (or 11, device offline) on failure. The
 * library hands each frame of a running stream to RecvFrame, on its own thread.
 */
public class DevSession {
    private final String deviceId;
    private final OnFrameCallback receiver;

    public DevSession(String deviceId, OnFrameCallback receiver) {
        this.deviceId = deviceId;
        this.receiver = receiver;
    }

    public void RecvFrame(byte[] data) {
        receiver.onFrame(deviceId, new StreamFrame(data));
    }

    public static native void NativeDebugEnable(boolean enable);

    public static native int NativeInit(int mode, int sessionId, int devTimeout, int gwTimeout, int encryptMode);

    public native int NativeConnect(String deviceId, String user, String password, int connType, int chn);

    public native int NativeDisconnect(String deviceId);

    public native int NativeGetChnNum(String deviceId);

    public native int NativeCreateChn(String deviceId, int chnNum);

    public native int NativeStartStream(String deviceId, int chn, int kind, String password, int utcTime, int timeZone);

    public native int NativeStopStream(String deviceId, int chn, int kind);

    public native int NativeSwitchStream(String deviceId, int chn, int quality);

    public native int NativeStartAudio(String deviceId, int chn);

    public native int NativeStartTalk(String deviceId, int chn);

    public native int NativeStopTalk(String deviceId, int chn);

    public native int NativeSendTalkData(String deviceId, int chn, byte[] data, int len);

    public native int NativePlayRecord(String deviceId, int chn, int startTime, int type, int duration);
}
