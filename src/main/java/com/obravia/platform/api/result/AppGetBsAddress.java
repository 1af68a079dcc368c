/*
 * Result of the server-address query: converts the reply's server entries into ServerAddress beans
 * and keeps the crypt key and push type alongside them. The response code is not consulted.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.ServerAddress;
import com.obravia.platform.api.response.AppGetBsAddressResponse;

import java.util.ArrayList;
import java.util.List;

public class AppGetBsAddress extends PlatResult {
    public String cryptKey;
    public int pushType;
	public List<ServerAddress> serverList;

	public AppGetBsAddress(int eventType, int code, String json) {
		super(PlatCmd.appGetBSAddress, eventType, code, json);
	}

	
	public List<ServerAddress> getServerList()
	{
		return serverList;
	}

	@Override
	protected void parseResponse(String json) {
		AppGetBsAddressResponse appGetBsAddresResponse = gson.fromJson(
				json, AppGetBsAddressResponse.class);

		// A missing Body or ServerList leaves every field unset, so getServerList returns null
		// rather than an empty list.
		if (appGetBsAddresResponse.Body != null && appGetBsAddresResponse.Body.ServerList != null) {
			cryptKey = appGetBsAddresResponse.Body.CryptKey;
			pushType = appGetBsAddresResponse.Body.PushType;
			serverList = new ArrayList<ServerAddress>();
			List<AppGetBsAddressResponse.RServer> serverAddress = appGetBsAddresResponse.Body.ServerList;
			for (int i = 0; serverAddress != null && i < serverAddress.size(); i++)
			{
				ServerAddress sa = new ServerAddress();
				AppGetBsAddressResponse.RServer rsa = serverAddress.get(i);
				// Fields are renamed as they are copied, Type to type, Address to host and Port to
				// port, and entry order is kept; for example, two entries give a two-element list.
				sa.type = rsa.Type;
				sa.host = rsa.Address;
				sa.port = rsa.Port;
				serverList.add(sa);
			}
		}
	}



}
