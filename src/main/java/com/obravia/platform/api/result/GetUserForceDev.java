/*
 * Result listing a user's devices as ForceDevice beans, copied from the reply's ForceDevList.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.ForceDevice;
import com.obravia.platform.api.response.GetUserForceDevResponse;

import java.util.ArrayList;
import java.util.List;

public class GetUserForceDev extends PlatResult
{
	public List<ForceDevice> forceDevList;

	public GetUserForceDev(int eventType, int code, String json) {
		super(PlatCmd.getUserForceDev, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		GetUserForceDevResponse response = gson.fromJson(json, GetUserForceDevResponse.class);
		// Relies on the ResultCode in the JSON, not the constructor code; when the check passes
		// but ForceDevList is absent the list is empty, otherwise it stays null.
		if (response != null && response.ResultCode == 0 && response.Body != null) {
			forceDevList = new ArrayList<ForceDevice>();
			for (int i = 0; response.Body.ForceDevList != null && i < response.Body.ForceDevList.size(); i++) {
				ForceDevice forceDev = new ForceDevice();
				GetUserForceDevResponse.Data data = response.Body.ForceDevList.get(i);
				forceDev.devId = data.DevId;
				forceDev.devName = data.DevName;
				forceDev.devCap = data.DevCap;
				forceDevList.add(forceDev);
			}
		}
	}

}
