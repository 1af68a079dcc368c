/*
 * Notification that a password was reset, carrying the affected user name.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.ModifyPWDNotifyResponse;

public class ModifyPwdNotify extends PlatResult
{
	public String userName;

	public ModifyPwdNotify(int eventType, int code, String json) {
		super(PlatCmd.modifyPWDNotify, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		ModifyPWDNotifyResponse modifyPWDNotifyResponse = gson.fromJson(json, ModifyPWDNotifyResponse.class);
		// No code check is made; the name is copied whenever Body exists.
		if (modifyPWDNotifyResponse.Body != null) {
			userName = modifyPWDNotifyResponse.Body.UserName;
		}
	}

}
