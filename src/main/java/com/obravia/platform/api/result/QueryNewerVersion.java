/*
 * Result of the newer-version query: builds a NewerVersion from the reply with app and firmware
 * data, the UpsIp and UpsPort values, and a force flag.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.NewerVersion;
import com.obravia.platform.api.response.QueryNewerVersionUPSResponse;

public class QueryNewerVersion extends PlatResult
{
	protected NewerVersion newerVersion;

	public QueryNewerVersion(int eventType, int code, String json) {
		super(PlatCmd.queryNewerVersion, eventType, code, json);
	}

	public NewerVersion getNewerVersion()
	{
		return newerVersion;
	}

	@Override
	protected void parseResponse(String json)
	{
		QueryNewerVersionUPSResponse newerVersionResponse = gson.fromJson(json, QueryNewerVersionUPSResponse.class);
		if (newerVersionResponse != null && newerVersionResponse.Body != null) {
			// Replaces the constructor code with the JSON ResultCode, but only when Body is
			// present; otherwise getResponseCode keeps the constructor value.
			responseCode = newerVersionResponse.ResultCode;
			newerVersion = new NewerVersion();
			newerVersion.deviceId = newerVersionResponse.Body.DeviceId;
			// HasNewer 1 maps to true; 0 or any other number maps to false.
			newerVersion.hasNewer = newerVersionResponse.Body.HasNewer == 1;
			newerVersion.app = newerVersionResponse.Body.app;
			newerVersion.fw = newerVersionResponse.Body.fw;
			newerVersion.upsIp = newerVersionResponse.Body.UpsIp;
			newerVersion.upsPort = newerVersionResponse.Body.UpsPort;

			newerVersion.newVersion = newerVersionResponse.Body.NewVersion;
			newerVersion.isForce = newerVersionResponse.Body.isForce;

			// Des is optional; without it appDes and fwDes stay unset while the other fields are
			// filled.
			if (newerVersionResponse.Body.Des != null) {
				newerVersion.appDes = newerVersionResponse.Body.Des.app;
				newerVersion.fwDes = newerVersionResponse.Body.Des.fw;
			}
		}
	}

}
