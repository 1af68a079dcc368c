/*
 * Wraps one device's native session and routes its outcomes. Connect, channel count, channel
 * creation, stream start and talk start go through the subclass's runTask and come back as
 * DevResults. dispatchResult posts those to the main thread for the listeners stored under the
 * device id in a process-wide map. The other session calls run on the caller's thread and answer
 * only through their boolean. Frames from the library fan out through one receiver to the
 * callbacks in frameCallbacks.
 */
package com.obravia.platform.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.device.bean.StreamFrame;
import com.obravia.platform.device.callback.OnFrameCallback;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.model.DevTime;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.obravia.platform.device.settings.DeviceSettings;
import com.obravia.platform.device.util.DevLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of every device. It keeps the native session (connection, channels, streams, talk) and
 * hands each result to the listeners registered for the device id, on the main thread.
 * Subclasses send the device commands.
 */
public abstract class BaseDevice implements DeviceConnection {
    /**
     * Static, so every BaseDevice with the same deviceId shares one listener list. A list stays in
     * the map after its last listener is removed.
     */
    private static final Map<String, CopyOnWriteArrayList<DevResultListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Posting here puts every onDevResult call on the main thread, whatever thread ran the task.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected String deviceId;
    protected String user;
    protected String password;
    protected DeviceSettings connType;
    protected boolean pushMsgOpen;
    /**
     * 0 = connected, 11 = offline, else the last connect error.
     */
    private volatile int connectStatus = 11;
    /**
     * Copy-on-write, so the library's frame thread can iterate while callers add or remove
     * callbacks. Callbacks are not tied to a stream: each one gets the frames of every stream of
     * this device.
     */
    private final CopyOnWriteArrayList<OnFrameCallback> frameCallbacks = new CopyOnWriteArrayList<>();
    private final DevSession session;

    public BaseDevice(String devID, String user, String password, DeviceSettings ds, boolean pushMsgOpen) {
        this.deviceId = devID;
        this.user = user;
        this.password = password;
        this.connType = ds;
        this.pushMsgOpen = pushMsgOpen;
        // The single receiver forwards each frame to the callbacks registered at that moment. A
        // frame arriving while none is registered is dropped.
        session = new DevSession(devID, new OnFrameCallback() {
            @Override
            public void onFrame(String deviceId, StreamFrame frame) {
                for (OnFrameCallback callback : frameCallbacks) {
                    callback.onFrame(deviceId, frame);
                }
            }
        });
    }

    /**
     * Sets up the device library once per process; log switches the SDK log on.
     */
    public static void init(Context context, int mode, int sessionId, int devTimeout, int gwTimeout, boolean log, int encryptMode) {
        DevLog.debugEnabled = log;
        DevSession.NativeInit(mode, sessionId, devTimeout, gwTimeout, encryptMode);
    }

    /**
     * Registers listener for the results of deviceId; registering it again changes nothing.
     */
    public static void addDevResultListener(String deviceId, DevResultListener listener) {
        // putIfAbsent keeps an existing list, so two threads registering for a new id at once add
        // to the same list.
        listeners.putIfAbsent(deviceId, new CopyOnWriteArrayList<DevResultListener>());
        listeners.get(deviceId).addIfAbsent(listener);
    }

    public static void removeDevResultListener(String deviceId, DevResultListener listener) {
        List<DevResultListener> list = listeners.get(deviceId);
        // An id that never had a listener has no list, so removal is then a no-op.
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Removes listener from every device it was registered for. */
    public static void removeDevResultListener(DevResultListener listener) {
        for (List<DevResultListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    protected void dispatchResult(final DevResult result) {
        DevLog.debug("DEV_RESULT", deviceId + ": " + result);
        // The list is read when the posted task runs, not when the result is made. A listener
        // removed in between misses the result, and one added in between receives it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<DevResultListener> list = listeners.get(deviceId);
                if (list != null) {
                    for (DevResultListener listener : list) {
                        listener.onDevResult(deviceId, result);
                    }
                }
            }
        });
    }

    /**
     * Each asynchronous command depends on this to run its native call, and its returned true only
     * means the task was handed over.
     */
    protected abstract void runTask(Runnable task);

    @Override
    public boolean connect(final int chn) {
        runTask(new Runnable() {
            @Override
            public void run() {
                // The native return becomes both the stored status and the result's code. For
                // example, 11 leaves isConnected false and dispatches a ConnectResult with code
                // 11. A return of 0 makes isConnected true before any listener hears of it.
                connectStatus = session.NativeConnect(deviceId, user, password, connType.value, chn);
                dispatchResult(new ConnectResult(chn, connectStatus));
            }
        });
        return true;
    }

    @Override
    public boolean isConnected() {
        // Only 0 counts as connected, so the initial 11 and any connect error both read as not
        // connected.
        return connectStatus == 0;
    }

    @Override
    public void setConnType(DeviceSettings connType) {
        this.connType = connType;
    }

    @Override
    public void setOnlineState(int state) {
        connectStatus = state;
    }

    @Override
    public void setPlatOnline(boolean online) {
        // Going online changes nothing. Only going offline resets the status to 11, so isConnected
        // turns true again only through a connect or setOnlineState(0).
        if (!online) {
            connectStatus = 11;
        }
    }

    @Override
    public void setPushMsgOpen(boolean open) {
        pushMsgOpen = open;
    }

    @Override
    public boolean getDevChnNum() {
        runTask(new Runnable() {
            @Override
            public void run() {
                dispatchResult(new GetDevChnNumResult(session.NativeGetChnNum(deviceId)));
            }
        });
        return true;
    }

    @Override
    public boolean createDevChn(final int chnNum) {
        runTask(new Runnable() {
            @Override
            public void run() {
                int code = session.NativeCreateChn(deviceId, chnNum);
                // The native return, the number of channels created, becomes the response code,
                // with channel 0, handle 0 and no JSON.
                dispatchResult(new DevResult(0, DevResult.DevCmd.createDevChn, 0, code, null));
            }
        });
        return true;
    }

    @Override
    public boolean openStream(final int chn, final int kind, final String password, final int utcTime, final int timeZone, OnFrameCallback callback) {
        if (callback != null) {
            // The callback is registered before the start task is queued, so it is in place for
            // the new stream's first frame. A null callback registers nothing.
            frameCallbacks.addIfAbsent(callback);
        }
        runTask(new Runnable() {
            @Override
            public void run() {
                int code = session.NativeStartStream(deviceId, chn, kind, password, utcTime, timeZone);
                dispatchResult(new DevResult(chn, DevResult.DevCmd.startVideo, 0, code, null));
            }
        });
        return true;
    }

    @Override
    public boolean closeStream(int chn, int kind, OnFrameCallback callback) {
        // The callback goes before the native stop, so it stops receiving frames even if the stop
        // fails. The stop itself runs on the caller's thread, with true only for a return of 0.
        frameCallbacks.remove(callback);
        return session.NativeStopStream(deviceId, chn, kind) == 0;
    }

    @Override
    public void removeDataListener(OnFrameCallback callback) {
        frameCallbacks.remove(callback);
    }

    @Override
    public boolean switchStream(int chn, int quality) {
        return session.NativeSwitchStream(deviceId, chn, quality) == 0;
    }

    @Override
    public boolean startAudio(int chn) {
        return session.NativeStartAudio(deviceId, chn) == 0;
    }

    @Override
    public boolean startTalk(final int chn) {
        runTask(new Runnable() {
            @Override
            public void run() {
                int code = session.NativeStartTalk(deviceId, chn);
                dispatchResult(new DevResult(chn, DevResult.DevCmd.startTalk, 0, code, null));
            }
        });
        return true;
    }

    @Override
    public boolean stopTalk(int chn) {
        return session.NativeStopTalk(deviceId, chn) == 0;
    }

    @Override
    public boolean sendTalkData(int chn, byte[] data, int len) {
        return session.NativeSendTalkData(deviceId, chn, data, len) == 0;
    }

    @Override
    public boolean playRecord(int chn, int startTime, int type, int duration) {
        return session.NativePlayRecord(deviceId, chn, startTime, type, duration) == 0;
    }

    /**
     * Closes the session and drops the frame callbacks; result listeners stay registered.
     */
    public void release() {
        // Clearing first means frames delivered during disconnect reach no callback. The status is
        // set offline before the native call, so isConnected is false whatever disconnect returns.
        frameCallbacks.clear();
        connectStatus = 11;
        session.NativeDisconnect(deviceId);
    }

    // device commands the app does not call

    public abstract boolean queryDeviceStatus(int chn);

    public abstract boolean queryNetworkInfo(int chn);

    public abstract boolean queryStreamInfo(int chn);

    public abstract boolean queryAudioInfo(int chn);

    public abstract boolean queryAlarmInfo(int chn);

    public abstract boolean queryRecordInfo(int chn);

    public abstract boolean query1009(int chn);

    public abstract boolean query1020(int chn);

    public abstract boolean query1554(int chn);

    public abstract boolean query952(int chn);

    public abstract boolean query967(int chn);

    /**
     * This, setAudioDetect, setNtscPal, resetDevTime and query1554 are also DeviceConnection
     * methods. The other abstract commands here are reachable only through BaseDevice.
     */
    public abstract boolean setDevTemp(int chn, int mTempF, int mTempCUp, double mHumidityUp, double mHumidityDown);

    public abstract boolean getAllAlarmList(int chn, int num, String beginTime, String endTime, String timeZone);

    public abstract boolean queryAllFiles(int chn, int method);

    public abstract boolean resetDevTime(int chn, long devTimeStampe, DevTime devTime);

    public abstract boolean deleteFilesFromDev(int chn, List<String> fileList);

    public abstract boolean setAudioDetect(int chn, int audioNum, int enable);

    public abstract boolean setNtscPal(int chn, int mode);

    public abstract boolean setRing(int chn, int volume);
}
