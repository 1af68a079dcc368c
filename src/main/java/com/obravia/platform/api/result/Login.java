/*
 * Result of logging in: keeps the session id, area id, user name, token, keep-alive time and an
 * extended session id from the reply body.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.LoginResponse;

public class Login extends PlatResult
{
	/**
	 * The session and area ids are read only through their getters; both stay null on a non-zero
	 * code or a missing Body.
	 */
	protected String sessionId;
	protected String areaId;
	public String userName;
	public String userToken;
	public int keepAliveTime;
	public String sessionIdEx;
	
	public Login(int eventType, int code, String json) {
		super(PlatCmd.login, eventType, code, json);
	}

	
	public String getSessionId()
	{
		return sessionId;
	}

	@Override
	protected void parseResponse(String json)
	{
		LoginResponse loginResponse = gson.fromJson(json, LoginResponse.class);

		if (responseCode == 0 && loginResponse.Body != null) {
			sessionId = loginResponse.Body.SessionId;
			areaId = loginResponse.Body.AreaId;
			userName = loginResponse.Body.UserName;
			userToken = loginResponse.Body.UserToken;
			keepAliveTime = loginResponse.Body.KeepAliveTime;
			sessionIdEx = loginResponse.Body.SessionIdEx;
		}
	}

	
	public String getAreaId()
	{
		return areaId;
	}

}
