/*
 * Result of changing device attributes, keeping only the device id echoed back.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.ModifyDeviceAttrResponse;

public class ModifyDeviceAttr extends PlatResult
{
	protected String deviceId;

	public ModifyDeviceAttr(int eventType, int code, String json) {
		super(PlatCmd.modifyDeviceAttr, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		ModifyDeviceAttrResponse modifyDevAttrResponse = gson.fromJson(json, ModifyDeviceAttrResponse.class);
		// No result code is checked; the id is taken whenever a Body is present.
		if (modifyDevAttrResponse != null && modifyDevAttrResponse.Body != null) {
			deviceId = modifyDevAttrResponse.Body.DeviceId;
		}
	}

}
