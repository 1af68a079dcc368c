/*
 * Reads the alarm-record length from the "duration" field of the getDevRecordDuration reply; for
 * example {"duration":30} makes getDuration() return 30.
 */
package com.obravia.platform.device.result;

/**
 * Length of an alarm record in seconds.
 */
public class GetDevRecordDurationResult extends DevResult {
    private final int duration;

    public GetDevRecordDurationResult(int handle, int code, String data) {
        super(0, DevCmd.getDevRecordDuration, handle, code, data);
        duration = paramInt("duration");
    }

    public int getDuration() {
        return duration;
    }
}
