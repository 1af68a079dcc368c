/*
 * Result of sharing a device; it reuses the bind response shape to read the device id.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BindSmartDeviceResponse;

public class ShareSmartDevice extends PlatResult
{
	protected String deviceId;

	public ShareSmartDevice(int eventType, int code, String json) {
		super(PlatCmd.shareSmartDevice, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		BindSmartDeviceResponse bindDevResponse = gson.fromJson(json, BindSmartDeviceResponse.class);
		// Any result code is accepted; only a missing Body leaves deviceId null.
		if (bindDevResponse != null && bindDevResponse.Body != null) {
			deviceId = bindDevResponse.Body.DeviceId;
		}
	}

}
