package com.zaldefen.lan;

import android.util.Log;

import com.zaldefen.lan.contact.DevType;
import com.zaldefen.lan.entity.AvFrame;
import com.zaldefen.lan.entity.WifiInfo;
import com.zaldefen.lan.jni.LanSession;

import java.util.ArrayList;
import java.util.List;

/**
 * LAN session with one device: search, set the device's Wi-Fi, release.
 */
public class LanConnection extends LanSession {
	private static final String TAG = "LanConnection";

	public LanConnection(String addr, int port, String deviceId, String userName, String password) {
		super(addr, port, deviceId, userName, password);
	}

	/**
	 * Waits up to timeoutMs for answers. Never null: a failed search gives an empty list.
	 */
	public static List<LanDevice> searchLanDevice(DevType type, int timeoutMs) {
		List<LanDevice> devices = new ArrayList<LanDevice>();
		int count = NativeLanSearchDevice(type.name(), timeoutMs);
		for (int i = 0; i < count; i++) {
			LanDevice device = new LanDevice();
			LanGetDeviceBySearch(i, device);
			devices.add(device);
		}
		return devices;
	}

	/**
	 * Sends the Wi-Fi credentials over the pm channel; true when the device accepted them.
	 */
	public boolean setDeviceWifiSyn(String ssid, String password, int mode) {
		int pm = checkPmChannel();
		if (pm < 0) {
			return false;
		}
		WifiInfo wifiInfo = new WifiInfo();
		wifiInfo.ssid = ssid;
		wifiInfo.psw = password;
		return NativeSetWifiInfo(pm, wifiInfo, mode) == 0;
	}

	/** Releases the channels and the session on a worker thread. */
	public void release() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				releaseSyn();
			}
		}).start();
	}

	/** Releases the channels and the session on the caller's thread. */
	public void releaseSyn() {
		releaseAmChannel();
		releasePmChannel();
		releaseSession();
	}

	@Override
	public void eventCallback(int event, int errcode, String data) {
		Log.d(TAG, deviceId + " event=" + event + " errcode=" + errcode + " data=" + data);
	}

	@Override
	public void streamCallback(AvFrame avFrame) {
		Log.d(TAG, deviceId + " frame " + avFrame.nAVType + " len=" + avFrame.dataLen);
	}
}
