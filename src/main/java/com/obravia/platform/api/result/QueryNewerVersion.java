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
		if (newerVersionResponse != null && com.obravia.platform.api.result.Body != null) {
			// Replaces the constructor code with the server's ResultCode, so getResponseCode
			// returns that value for this result.
			responseCode = newerVersionResponse.ResultCode;
			newerVersion = new NewerVersion();
			newerVersion.deviceId = com.obravia.platform.api.result.Body.DeviceId;
			// HasNewer must equal 1 to mean true; any other value reads as no update.
			newerVersion.hasNewer = com.obravia.platform.api.result.Body.HasNewer == 1;
			newerVersion.app = com.obravia.platform.api.result.Body.app;
			newerVersion.fw = com.obravia.platform.api.result.Body.fw;
			newerVersion.upsIp = com.obravia.platform.api.result.Body.UpsIp;
			newerVersion.upsPort = com.obravia.platform.api.result.Body.UpsPort;

			newerVersion.newVersion = com.obravia.platform.api.result.Body.NewVersion;
			newerVersion.isForce = com.obravia.platform.api.result.Body.isForce;

			// Des is optional; without it, appDes and fwDes stay null.
			if (com.obravia.platform.api.result.Body.Des != null) {
				newerVersion.appDes = com.obravia.platform.api.result.Body.Des.app;
				newerVersion.fwDes = com.obravia.platform.api.result.Body.Des.fw;
			}
		}
	}

}
