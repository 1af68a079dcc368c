/*
 * Wraps a per-channel getStillCamTime reply; no fields are read beyond DevResult's.
 */
package com.obravia.platform.device.result;

public class GetStillCamTimeResult extends DevResult {
    public GetStillCamTimeResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getStillCamTime, handle, code, data);
    }
}
