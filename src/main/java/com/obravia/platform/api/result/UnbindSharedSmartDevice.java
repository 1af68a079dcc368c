/*
 * Result of removing a shared device, keeping the device id from the unbind response shape.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.UnbindSmartDeviceResponse;

public class UnbindSharedSmartDevice extends PlatResult
{
	protected String deviceId;

	public UnbindSharedSmartDevice(int eventType, int code, String json) {
		super(PlatCmd.unbindSharedSmartDevice, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		UnbindSmartDeviceResponse unbindDevResponse = gson.fromJson(json, UnbindSmartDeviceResponse.class);
		// No result code is checked; a null parse or a missing Body leaves deviceId null.
		if (unbindDevResponse != null && unbindDevResponse.Body != null) {
			deviceId = unbindDevResponse.Body.DeviceId;
		}
	}

}
