/*
 * Wraps a per-channel getSoundLightAlarmManual reply, parsing no fields beyond what DevResult
 * keeps.
 */
package com.obravia.platform.device.result;

public class GetSoundLightAlarmManualResult extends DevResult {
    public GetSoundLightAlarmManualResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getSoundLightAlarmManual, handle, code, data);
    }
}
