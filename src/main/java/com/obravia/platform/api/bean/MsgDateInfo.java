/*
 * Per-date message counts, copied field by field by QueryMsgInfo.
 */
package com.obravia.platform.api.bean;

public class MsgDateInfo
{
	public String date;
	public int min;
	public int max;
	public int total; // 消息总数
	public int readed; // 已读消息数
}
