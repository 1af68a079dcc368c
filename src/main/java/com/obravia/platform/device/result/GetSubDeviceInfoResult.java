/*
 * Maps the whole getSubDeviceInfo reply of one channel onto a SubDeviceInfo with Gson, matching
 * JSON keys to its field names.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.SubDeviceInfo;

public class GetSubDeviceInfoResult extends DevResult {
    public final SubDeviceInfo subDeviceInfo;

    public GetSubDeviceInfoResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getSubDeviceInfo, handle, code, data);
        subDeviceInfo = gson.fromJson(param(), SubDeviceInfo.class);
    }
}
