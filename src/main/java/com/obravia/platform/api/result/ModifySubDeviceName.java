/*
 * Result of renaming a sub-device, identifying it by the device id and channel number from the
 * reply.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.ModifySubDeviceNameResponse;

public class ModifySubDeviceName extends PlatResult
{

	public String deviceId;
	public int chanNum;

	public ModifySubDeviceName(int eventType, int code, String json) {
		super(PlatCmd.modifySubDeviceName, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		ModifySubDeviceNameResponse setSubDevResponse = gson.fromJson(json, ModifySubDeviceNameResponse.class);
		// A non-zero code leaves deviceId null and chanNum at 0.
		if (responseCode == 0 && setSubDevResponse.Body != null) {
			deviceId = setSubDevResponse.Body.DeviceId;
			chanNum = setSubDevResponse.Body.ChanNum;
		}
	}

}
