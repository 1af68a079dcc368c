/*
 * Parses the device-list reply into deviceList. Gson maps the JSON onto the nested Response and
 * Body classes, whose field names match the reply's keys, and the list is kept only for a response
 * code of 0.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.DeviceInfo;
import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetUserDeviceList extends PlatResult {

    protected List<DeviceInfo> deviceList;

    public GetUserDeviceList(int eventType, int code, String json) {
        super(PlatCmd.getDeviceList, eventType, code, json);
    }

    /**
     * The user's own and shared devices; null unless the code is 0.
     */
    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    @Override
    protected void parseResponse(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply with code 0 but no Body leaves deviceList null.
        if (responseCode == 0 && response.Body != null) {
            deviceList = response.Body.DeviceList;
        }
    }

    static class Response extends BaseResponse {
        Body Body;

        static class Body {
            List<DeviceInfo> DeviceList;
        }
    }
}
