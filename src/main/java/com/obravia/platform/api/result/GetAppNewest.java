/*
 * Result of the newest-app query. On code 0 it takes the whole Body object of the reply as its
 * AppVersion.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.AppVersion;
import com.obravia.platform.api.response.BaseResponse;

public class GetAppNewest extends PlatResult {

    protected AppVersion appVersion;

    public GetAppNewest(int eventType, int code, String json) {
        super(PlatCmd.checkAppVersion, eventType, code, json);
    }

    /**
     * Null unless the code is 0.
     */
    public AppVersion getAppVersion() {
        return appVersion;
    }

    /**
     * Parses only on success. A code-0 reply without a Body still leaves appVersion null, so
     * callers must check for null even then.
     */
    @Override
    protected void parseResponse(String json) {
        if (responseCode == 0) {
            appVersion = gson.fromJson(json, Response.class).Body;
        }
    }

    static class Response extends BaseResponse {
        AppVersion Body;
    }
}
