/*
 * Reads one channel's cry-alarm switch from the "crySwitch" field, the key SetCryAlarmInfoRequest
 * also sends.
 */
package com.obravia.platform.device.result;

public class GetCryAlarmInfoResult extends DevResult {
    public final int crySwitch;

    public GetCryAlarmInfoResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getCryAlarmInfo, handle, code, data);
        crySwitch = paramInt("crySwitch");
    }
}
