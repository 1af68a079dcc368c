/*
 * Wraps a per-channel getSoundLightAlarm reply; no fields are read beyond DevResult's.
 */
package com.obravia.platform.device.result;

public class GetSoundLightAlarmResult extends DevResult {
    public GetSoundLightAlarmResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getSoundLightAlarm, handle, code, data);
    }
}
