/*
 * One pin port and its status, tagged with the owning device id.
 */
package com.obravia.platform.api.bean;

/**
 * PIN管脚状态
 */
public class PinStatus
{
	public String deviceId;
	public int pinPort;
	public int pinPortStatus;
}
