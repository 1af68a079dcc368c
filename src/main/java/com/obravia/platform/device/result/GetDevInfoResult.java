/*
 * Maps the whole getDevInfo reply data onto a DevInfo with Gson, matching JSON keys to DevInfo's
 * field names, and exposes it through getDevInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevInfo;

public class GetDevInfoResult extends DevResult {
    private final DevInfo devInfo;

    public GetDevInfoResult(int handle, int code, String data) {
        super(0, DevCmd.getDevInfo, handle, code, data);
        devInfo = gson.fromJson(param(), DevInfo.class);
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }
}
