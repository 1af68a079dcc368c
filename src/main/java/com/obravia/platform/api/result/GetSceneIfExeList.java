/*
 * Result of the scene-condition query; it exposes the reply's RecordList as the public records
 * field.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.DeviceRecord;
import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetSceneIfExeList extends PlatResult {

    /** Devices of the scene conditions; null unless the code is 0 */
    public List<DeviceRecord> records;

    public GetSceneIfExeList(int eventType, int code, String json) {
        super(PlatCmd.getSceneIfExeList, eventType, code, json);
    }

    /**
     * Sets records only for code 0 with a body present, and a missing RecordList also leaves it
     * null. The field is public, so callers can replace it after parsing.
     */
    @Override
    protected void parseResponse(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (responseCode == 0 && response.Body != null) {
            records = response.Body.RecordList;
        }
    }

    static class Response extends BaseResponse {
        Body Body;

        static class Body {
            List<DeviceRecord> RecordList;
        }
    }
}
