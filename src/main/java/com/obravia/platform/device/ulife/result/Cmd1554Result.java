package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 1554 (1555).
 */
public class Cmd1554Result extends DevResult {
    public Cmd1554Result(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getDevNtscPal, handle, code, data);
    }
}
