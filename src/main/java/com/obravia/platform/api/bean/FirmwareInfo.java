package com.obravia.platform.api.bean;

/**
 * 固件升级信息
 */
public class FirmwareInfo
{
	/**
	 * 固件名称
	 */
	public String name;
	/**
	 * 版本号
	 */
	public String version;
	/**
	 * 固件大小
	 */
	public int size;
	/**
	 * 下载地址
	 */
	public String url;
	/**
	 * 固件类型
	 */
	public int type;
}
