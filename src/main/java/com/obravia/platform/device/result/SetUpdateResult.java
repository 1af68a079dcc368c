package com.obravia.platform.device.result;

/**
 * resultCode: 0 or 100 + progress while the update runs; 1 to 3 failed; 4 or 5 done.
 */
public class SetUpdateResult extends DevResult {
    private final int resultCode;

    public SetUpdateResult(int handle, int code, String data) {
        super(0, DevCmd.setUpdate, handle, code, data);
        resultCode = paramInt("resultCode");
    }

    public int getResultCode() {
        return resultCode;
    }
}
