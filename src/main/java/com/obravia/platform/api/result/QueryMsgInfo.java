/*
 * Result of the message summary query, turning each date entry of the reply into a MsgDateInfo.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.MsgDateInfo;
import com.obravia.platform.api.response.QueryMsgInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class QueryMsgInfo extends PlatResult
{
	/**
	 * Private and not exposed by any method in this class; it stays null unless the JSON
	 * ResultCode is 0 and Dates exists.
	 */
	private List<MsgDateInfo> msgDateList;

	public QueryMsgInfo(int eventType, int code, String json) {
		super(PlatCmd.queryMsgInfo, eventType, code, json);
	}

	@Override
	protected void parseResponse(String json)
	{
		QueryMsgInfoResponse queryMsgInfoResponse = gson.fromJson(json, QueryMsgInfoResponse.class);
		if (queryMsgInfoResponse != null && queryMsgInfoResponse.ResultCode == 0 && queryMsgInfoResponse.Body != null && queryMsgInfoResponse.Body.Dates != null)
		{
			msgDateList = new ArrayList<MsgDateInfo>();
			// Copies entries in reply order, one MsgDateInfo per date; for example, seven dates
			// give seven items.
			for (QueryMsgInfoResponse.Data date : queryMsgInfoResponse.Body.Dates)
			{
				MsgDateInfo msgDateInfo = new MsgDateInfo();
				msgDateInfo.date = date.date;
				msgDateInfo.max = date.max;
				msgDateInfo.min = date.min;
				msgDateInfo.readed = date.readed;
				msgDateInfo.total = date.total;
				msgDateList.add(msgDateInfo);
			}
		}
	}

}
