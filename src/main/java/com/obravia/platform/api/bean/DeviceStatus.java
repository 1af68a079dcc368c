/*
 * Status of one main device with its sub-device and pin lists, as filled by NotifyDeviceStatus
 * from a status push.
 */
package com.obravia.platform.api.bean;

import java.util.List;

public class DeviceStatus
{
	/**
	 * 设备id
	 */
	public String deviceId;
	/**
	 * 主设备状态
	 */
	public int status;
	/**
	 * Left null by NotifyDeviceStatus when none are reported.
	 */
	public List<SubDevice> subDevices;
	public static class SubDevice
	{
		public String subId;
		public int chanNum;
		public int online;
	}
	/**
	 * PIN管脚状态
	 */
	public List<PinStatus> pinStatusList;
}
