package com.obravia.platform.device.result;

/**
 * mode: 0 auto, else the light frequency in Hz.
 */
public class GetDevNtscPalResult extends DevResult {
    private final int mode;

    public GetDevNtscPalResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getDevNtscPal, handle, code, data);
        mode = paramInt("mode");
    }

    public int getMode() {
        return mode;
    }
}
