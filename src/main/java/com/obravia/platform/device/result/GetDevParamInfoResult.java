/*
 * Maps the full getDevParamInfo reply data onto a DevParamInfo with Gson, matching JSON keys to
 * field names; getDevParamInfo hands back that object.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevParamInfo;

public class GetDevParamInfoResult extends DevResult {
    private final DevParamInfo devParamInfo;

    public GetDevParamInfoResult(int handle, int code, String data) {
        super(0, DevCmd.getDevParamInfo, handle, code, data);
        devParamInfo = gson.fromJson(param(), DevParamInfo.class);
    }

    public DevParamInfo getDevParamInfo() {
        return devParamInfo;
    }
}
