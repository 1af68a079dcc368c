/*
 * Result of unbinding a device; exposes the echoed device id through getDeviceId.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.UnbindSmartDeviceResponse;

public class UnbindSmartDevice extends PlatResult
{

	protected String deviceId;

	public UnbindSmartDevice(int eventType, int code, String json) {
		super(PlatCmd.unbindSmartDevice, eventType, code, json);
	}

	
	public String getDeviceId()
	{
		return deviceId;
	}

	@Override
	protected void parseResponse(String json)
	{
		UnbindSmartDeviceResponse unbindDevResponse = gson.fromJson(json, UnbindSmartDeviceResponse.class);
		// The same rule as the shared variant: any code is accepted, and only a present Body sets
		// the id; otherwise getDeviceId returns null.
		if (unbindDevResponse != null && unbindDevResponse.Body != null) {
			deviceId = unbindDevResponse.Body.DeviceId;
		}
	}

}
