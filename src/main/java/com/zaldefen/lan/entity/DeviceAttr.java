/*
 * Plain holder with no logic: names, ids, addresses and versions are Strings, settings and limits
 * are ints, all null or 0 until filled.
 */
package com.zaldefen.lan.entity;

/**
 * Device attributes, filled by NativeGetDevAttr.
 */
public class DeviceAttr {
	public String devName;
	public String devId;
	public String wifiMac;
	public String lineMac;
	public String devType;
	public String fw;
	public String hw;
	/**
	 * recordDuration is kept as text, unlike the int settings and thresholds that follow it.
	 */
	public String recordDuration;
	public String apSsid;
	public String apPsw;
	public int allSafety;
	public int loopVideo;
	public int wdr;
	public int motion;
	public int noise;
	public int night;
	public int alarmtone;
	public int MotionSensitivity;
	public int AudioSensitivity;
	public int TemperatureAlarm;
	public int Upperlimit;
	public int Lowerlimit;
	public int tempType;
	public int lowbatery;
	public int PlayCradlesong;
}
