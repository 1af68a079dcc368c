/*
 * One sub-device's id, channel and online value, built by QuerySubDevReport.
 */
package com.obravia.platform.api.bean;

/**
 * 子设备信息
 */
public class SubDevReport
{
	public String subId;
	public int chanNum;
	public int online;
}
