/*
 * Wraps the system WifiManager and keeps a snapshot of the current connection info;
 * refreshConnectionInfo must be called before the getters return real values.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

@SuppressWarnings("MissingPermission")
public class WifiHelper {
	//	定义WifiManager对象
	private WifiManager wifiManager = null;
	//	定义WifiInfo对象
	private WifiInfo wifiInfo = null;
	//	扫瞄出的网络连接列表
	private List<ScanResult> scanResults = null;
	//	网络连接列表
	private List<WifiConfiguration> wifiConfiguration = null;
	//	定义一个WifiLock
	private WifiManager.WifiLock wifiLock = null;


	public WifiHelper(Context context) {
		//		取得WifiManager对象
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * 获取MAC地址
	 */
	public String getMacAddress() {
		// Until refreshConnectionInfo has run, the address getters return the text NULL and
		// getIpAddress returns 0.
		return (wifiInfo == null) ? "NULL" : wifiInfo.getMacAddress();
	}

	/**
	 * 获取接入点的BSSID
	 */
	public String getBssid() {
		return (wifiInfo == null) ? "NULL" : wifiInfo.getBSSID();
	}

	/**
	 * 获取IP地址
	 */
	public int getIpAddress() {
		return (wifiInfo == null) ? 0 : wifiInfo.getIpAddress();
	}

	/**
	 * 刷新当前网络连接信息
	 */
	public WifiInfo refreshConnectionInfo() {
		// Each call replaces the cached snapshot, which is all the getters read.
		wifiInfo = wifiManager.getConnectionInfo();

		return wifiInfo;
	}

}
