/*
 * Id, name and capability string of one device listed by GetUserForceDev.
 */
package com.obravia.platform.api.bean;

public class ForceDevice
{

	/**
	 * 设备id
	 */
	public String devId;
	
	/**
	 * 设备名称
	 */	

	public String devName;
	
	/**
	 * 设备能力
	 */
	public String devCap;

}
