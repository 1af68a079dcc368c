/*
 * Reads status from the reply's DeviceParam when constructed, and a reply without it gives 0.
 */
package com.obravia.platform.device.result;

/**
 * status 1 = the doorbell camera is paired, 2 = not paired.
 */
public class CheckDoorCamStatusResult extends DevResult {
    private final int status;

    public CheckDoorCamStatusResult(int handle, int code, String data) {
        // The channel is fixed at 0.
        super(0, DevCmd.checkDoorCamStatus, handle, code, data);
        status = paramInt("status");
    }

    public int getStatus() {
        return status;
    }
}
