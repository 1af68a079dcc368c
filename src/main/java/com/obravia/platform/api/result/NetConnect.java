/*
 * Connection-state event with no JSON parsing; the event type alone decides connectType.
 */
package com.obravia.platform.api.result;

public class NetConnect extends PlatResult
{

	/**
	 * 连接类型，取自事件类型 0、1、2，其它为 -1
	 */
	protected int connectType = -1;

	public NetConnect(int eventType, int code, String json) {
		super(PlatCmd.netConnect, eventType, code, json);
		// Runs after the field initializer has set -1, so types 0, 1 and 2 pass through unchanged
		// while, for example, 5 stays -1.
		if (eventType == 0)
			connectType = 0;
		else if (1 == eventType)
			connectType = 1;
		else if (2 == eventType)
			connectType = 2;
	}

	
	public int getConnectType()
	{
		return connectType;
	}

}
