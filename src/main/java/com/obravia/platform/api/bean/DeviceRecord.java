package com.obravia.platform.api.bean;

/**
 * 设备列表中的设备信息
 */
public class DeviceRecord
{
	/**
	 * 设备id
	 */
	public String deviceId;
	/**
	 * 设备名称
	 */
	public String deviceName;
	/**
	 * 设备状态
	 */
	public int status;
}
