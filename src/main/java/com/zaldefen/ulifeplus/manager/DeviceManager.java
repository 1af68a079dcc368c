package com.zaldefen.ulifeplus.manager;

import android.text.TextUtils;

import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's devices. The list object stays the same for the whole process; it is copy-on-write,
 * so it can be iterated while other threads change it.
 */
public class DeviceManager {

    private static final DeviceManager instance = new DeviceManager();

    private final List<Device> devices = new CopyOnWriteArrayList<>();

    public static DeviceManager getInstance() {
        return instance;
    }

    /** Null for an unknown uid. */
    public Device getDevice(String uid) {
        for (Device device : devices) {
            if (TextUtils.equals(device.deviceUid, uid)) {
                return device;
            }
        }
        return null;
    }

    public List<Device> getDeviceList() {
        return devices;
    }

    /** Replaces the content; the list object is kept. */
    public synchronized void setDeviceList(List<Device> list) {
        List<Device> copy = list == null ? new ArrayList<Device>() : new ArrayList<>(list);
        devices.addAll(copy);
        devices.subList(0, devices.size() - copy.size()).clear();
    }

    public void removeDevice(Device device) {
        if (device != null) {
            devices.remove(device);
        }
    }

    /** Replaces the entry with the same uid, or adds the device. */
    public synchronized void updateDevice(Device device) {
        int index = devices.indexOf(device);
        if (index >= 0) {
            devices.set(index, device);
        } else {
            devices.add(device);
        }
    }

    /** Re-sorts the list, most used online devices first. */
    public synchronized void update() {
        List<Device> sorted = new ArrayList<>(devices);
        Collections.sort(sorted);
        setDeviceList(sorted);
    }

    public Device.SubDevice getSubDevice(String uid, int channel) {
        Device device = getDevice(uid);
        return device == null ? null : device.findSubDeviceByChannel(channel);
    }

    /** Stops the device's SD-card record stream (kind 4) on channel 0. */
    public void stopStream(String uid) {
        Device device = getDevice(uid);
        if (device != null) {
            device.getConnection().closeStream(0, 4, null);
        }
    }

    public static boolean isDeviceBound(String uid) {
        return instance.getDevice(uid) != null;
    }

    public static void savePushMsgState(String uid, boolean open) {
        SpUtils.putBoolean(uid + "_pushMsgOpen", open);
    }
}
