package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.NameCode;
import com.obravia.platform.api.response.BaseResponse;

public class QueryDeviceBind extends PlatResult {

    protected NameCode nameCode;

    public QueryDeviceBind(int eventType, int code, String json) {
        super(PlatCmd.checkDevcieBindStatus, eventType, code, json);
    }

    /**
     * code: 0 not bound, 1 the user's own, 2 shared with the user, 3 bound to another user; name:
     * the device name. Null unless the code is 0.
     */
    public NameCode getNameCode() {
        return nameCode;
    }

    @Override
    protected void parseResponse(String json) {
        if (responseCode == 0) {
            nameCode = gson.fromJson(json, Response.class).Body;
        }
    }

    static class Response extends BaseResponse {
        NameCode Body;
    }
}
