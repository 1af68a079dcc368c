/*
 * Result of the sub-device report query: keeps the device id and one SubDevReport per sub-device
 * entry.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.SubDevReport;
import com.obravia.platform.api.response.QuerySubDevReportResponse;

import java.util.ArrayList;
import java.util.List;

public class QuerySubDevReport extends PlatResult
{
	public String deviceId;
	public List<SubDevReport> subDevReports;

	public QuerySubDevReport(int eventType, int code, String json) {
		super(PlatCmd.querySubDevReport, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		QuerySubDevReportResponse response = gson.fromJson(json, QuerySubDevReportResponse.class);
		// Gated on the constructor code; a zero code with a Body always sets deviceId.
		if (responseCode == 0 && response != null && response.Body != null) {
			deviceId = response.Body.DeviceId;
			// An empty or missing SubDevList leaves subDevReports null, not an empty list, so
			// callers must check for null even on success.
			if (response.Body.SubDevList != null && response.Body.SubDevList.size() > 0) {
				subDevReports = new ArrayList<SubDevReport>();
				for (QuerySubDevReportResponse.SubDevInfo subDevInfo : response.Body.SubDevList) {
					SubDevReport subDev = new SubDevReport();
					subDev.chanNum = subDevInfo.ChanNum;
					subDev.subId = subDevInfo.SubId;
					subDev.online = subDevInfo.Online;
					subDevReports.add(subDev);
				}
			}
		}
	}


}
