/*
 * Result of adding a sub-device, exposing the device id and sub-device id from the reply.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.AddSubDeviceResponse;

public class AddSubDevice extends PlatResult
{
	public String deviceId;
	public String subId;

	public AddSubDevice(int eventType, int code, String json) {
		super(PlatCmd.addSubDevice, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		AddSubDeviceResponse addSubDevResponse = gson.fromJson(json, AddSubDeviceResponse.class);
		// Gated on the constructor's code, which PlatResult copies into responseCode before
		// parsing; a non-zero code leaves both ids null.
		if (responseCode == 0 && addSubDevResponse.Body != null) {
			deviceId = addSubDevResponse.Body.DeviceId;
			subId = addSubDevResponse.Body.SubId;
		}
	}


}
