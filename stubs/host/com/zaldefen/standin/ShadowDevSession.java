// Stand-in for the device library's natives (com.obravia.platform.device.jni.DevSession), which are not
// here: each call reaches the StandInDevice of the device id; frames come back through DevSession.RecvFrame.
package com.zaldefen.standin;

import com.obravia.platform.device.jni.DevSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric runs these in place of DevSession's natives, each forwarding to the StandInDevice
 * registered under the device id. An unknown id gives 11 on connect, 0 on disconnect or
 * stop-stream, and -1 elsewhere. NativeInit returns 0 whatever its arguments, and the user,
 * password, connection type, channel and time arguments go unused.
 */
@Implements(DevSession.class)
public class ShadowDevSession {
    /** Returned for a device id that no stand-in device has. */
    private static final int NO_DEVICE = 11;

    @RealObject
    private DevSession realObject;

    /** The stand-in keeps no native log. */
    @Implementation
    protected static void NativeDebugEnable(boolean enable) {
    }

    @Implementation
    protected static int NativeInit(int mode, int sessionId, int devTimeout, int gwTimeout, int encryptMode) {
        return 0;
    }

    @Implementation
    protected int NativeConnect(String deviceId, String user, String password, int connType, int chn) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? NO_DEVICE : device.connect();
    }

    @Implementation
    protected int NativeDisconnect(String deviceId) {
        StandInDevice device = StandInDevice.get(deviceId);
        if (device != null) {
            device.disconnect();
        }
        return 0;
    }

    @Implementation
    protected int NativeGetChnNum(String deviceId) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? -1 : device.chnNum();
    }

    @Implementation
    protected int NativeCreateChn(String deviceId, int chnNum) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? -1 : device.createChn(chnNum);
    }

    @Implementation
    protected int NativeStartStream(String deviceId, int chn, int kind, String password, int utcTime, int timeZone) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? -1 : device.startStream(realObject, kind, password);
    }

    @Implementation
    protected int NativeStopStream(String deviceId, int chn, int kind) {
        StandInDevice device = StandInDevice.get(deviceId);
        if (device != null) {
            device.stopStream(kind);
        }
        return 0;
    }

    @Implementation
    protected int NativeSwitchStream(String deviceId, int chn, int quality) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? -1 : device.switchStream(quality);
    }

    @Implementation
    protected int NativeStartAudio(String deviceId, int chn) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? -1 : device.startAudio();
    }

    @Implementation
    protected int NativeStartTalk(String deviceId, int chn) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? -1 : device.startTalk();
    }

    @Implementation
    protected int NativeStopTalk(String deviceId, int chn) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? -1 : device.stopTalk();
    }

    @Implementation
    protected int NativeSendTalkData(String deviceId, int chn, byte[] data, int len) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? -1 : device.talkData(data, len);
    }

    @Implementation
    protected int NativePlayRecord(String deviceId, int chn, int startTime, int type, int duration) {
        StandInDevice device = StandInDevice.get(deviceId);
        return device == null ? -1 : device.playRecord(startTime, type, duration);
    }
}
