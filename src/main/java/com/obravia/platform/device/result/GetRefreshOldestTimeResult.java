package com.obravia.platform.device.result;

/**
 * Start of the oldest record on the SD card, epoch seconds.
 */
public class GetRefreshOldestTimeResult extends DevResult {
    public final String oldestTime;

    public GetRefreshOldestTimeResult(int handle, int code, String data) {
        super(0, DevCmd.getRefreshOldestTime, handle, code, data);
        oldestTime = param("oldestTime", String.class);
    }
}
