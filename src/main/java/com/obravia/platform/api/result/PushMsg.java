/*
 * Result for a pushed message: copies the reply's Type2 object into a PushMessage for callers.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.PushMsgResponse;
import com.obravia.platform.device.bean.PushMessage;

public class PushMsg extends PlatResult
{
	protected PushMessage pushMsg;

	public PushMsg(int eventType, int code, String json) {
		super(PlatCmd.PushMsg, eventType, code, json);
	}

	
	public PushMessage getPushMsg()
	{
		return pushMsg;
	}

	@Override
	protected void parseResponse(String json)
	{
		PushMsgResponse pushMsgResponse = gson.fromJson(json, PushMsgResponse.class);

		// Ignores the response code; if Body or Type2 is missing, getPushMsg returns null. Note
		// that devid becomes deviceId and ShowTitle becomes showTitle.
		if (pushMsgResponse != null && pushMsgResponse.Body != null && pushMsgResponse.Body.Type2 != null) {
			pushMsg = new PushMessage();
			pushMsg.type = pushMsgResponse.Body.Type2.type;
			pushMsg.deviceId = pushMsgResponse.Body.Type2.devid;
			pushMsg.msg = pushMsgResponse.Body.Type2.msg;
			pushMsg.time = pushMsgResponse.Body.Type2.time;
            pushMsg.channel = pushMsgResponse.Body.Type2.channel;
            pushMsg.showTitle = pushMsgResponse.Body.Type2.ShowTitle;
		}
	}

}
