/*
 * Reads one channel's PIR switch from the "pirSwitch" field, the key SetPirDetectRequest also
 * writes.
 */
package com.obravia.platform.device.result;

public class GetPirDetectResult extends DevResult {
    public final int pirSwitch;

    public GetPirDetectResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getPirDetect, handle, code, data);
        pirSwitch = paramInt("pirSwitch");
    }
}
