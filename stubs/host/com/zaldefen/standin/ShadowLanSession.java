// Stand-in for the LAN SDK's native library (the natives of com.zaldefen.lan.jni.LanSession), which is not here.
// The search answers with the stand-in devices in pairing mode (StandInDevice.pairing); channels open to one
// of them by uid, and set-Wi-Fi hands it the credentials (/work/notes/NAMES.md "LAN pairing").
package com.zaldefen.standin;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.entity.DeviceAttr;
import com.zaldefen.lan.entity.WifiInfo;
import com.zaldefen.lan.jni.LanSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(LanSession.class)
public class ShadowLanSession {
    /** Answers of the last search, by index. */
    private static final List<StandInDevice> found = new ArrayList<StandInDevice>();
    private static final Map<Integer, StandInDevice> channels = new ConcurrentHashMap<Integer, StandInDevice>();
    private static final AtomicInteger handles = new AtomicInteger();

    @RealObject
    private LanSession realObject;

    /** Waits up to timeout ms for devices in pairing mode; returns how many answered. */
    @Implementation
    protected static int NativeLanSearchDevice(String cmd, int timeout) {
        long end = System.currentTimeMillis() + timeout;
        List<StandInDevice> answers;
        while (true) {
            synchronized (StandInDevice.pairing) {
                answers = new ArrayList<StandInDevice>(StandInDevice.pairing);
            }
            if (!answers.isEmpty() || System.currentTimeMillis() >= end) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        synchronized (found) {
            found.clear();
            found.addAll(answers);
        }
        return answers.size();
    }

    @Implementation
    protected static void LanGetDeviceBySearch(int index, LanDevice device) {
        StandInDevice answer;
        synchronized (found) {
            answer = found.get(index);
        }
        device.szDevID = answer.uid;
        device.szIpAddr = InetAddress.getLoopbackAddress().getHostAddress();
        device.ybindFlag = answer.bound ? 0 : 1;
    }

    @Implementation
    protected int NativeAMCreateChannel(String addr, int port, String deviceId, String userName, String password) {
        return open(deviceId);
    }

    @Implementation
    protected int NativePMCreateChannel(String addr, int port, String deviceId, String userName, String password) {
        return open(deviceId);
    }

    @Implementation
    protected int NativeAMDestroyChannel(int channel) {
        return channels.remove(channel) != null ? 0 : -1;
    }

    @Implementation
    protected int NativePMDestroyChannel(int channel) {
        return channels.remove(channel) != null ? 0 : -1;
    }

    @Implementation
    protected int NativeSetWifiInfo(int channel, WifiInfo wifiInfo, int wifiMode) {
        StandInDevice device = channels.get(channel);
        if (device == null) {
            return -1;
        }
        device.joinWifi(wifiInfo.ssid, wifiInfo.psw);
        return 0;
    }

    /** The device reports its id; it has no other attributes, so the rest stay empty. */
    @Implementation
    protected int NativeGetDevAttr(int channel, DeviceAttr attr) {
        StandInDevice device = channels.get(channel);
        if (device == null) {
            return -1;
        }
        attr.devId = device.uid;
        attr.devName = attr.wifiMac = attr.lineMac = attr.devType = attr.fw = attr.hw = "";
        attr.recordDuration = attr.apSsid = attr.apPsw = "";
        return 0;
    }

    /** The channels are destroyed one by one before; the session holds nothing else. */
    @Implementation
    protected int NativeRelease() {
        return 0;
    }

    /** A channel opens only to a device still in pairing mode; the first one also opens the session. */
    private int open(String deviceId) {
        StandInDevice device = null;
        synchronized (StandInDevice.pairing) {
            for (StandInDevice d : StandInDevice.pairing) {
                if (d.uid.equals(deviceId)) {
                    device = d;
                }
            }
        }
        if (device == null) {
            return -1;
        }
        int handle = handles.incrementAndGet();
        channels.put(handle, device);
        if ((Long) ReflectionHelpers.getField(realObject, "session") == 0) {
            ReflectionHelpers.setField(realObject, "session", (long) handle);
        }
        return handle;
    }
}
