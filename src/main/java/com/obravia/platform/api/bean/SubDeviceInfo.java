/*
 * Sub-device record like SubDevReport that also carries a sub-device name.
 */
package com.obravia.platform.api.bean;

public class SubDeviceInfo
{
	public String subId;
	public String subName;
	public int chanNum;
	public int online;
}
