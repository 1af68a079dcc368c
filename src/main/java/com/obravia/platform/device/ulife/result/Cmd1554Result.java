/*
 * Passes channel, handle, code and data unchanged to GetDevNtscPalResult, so this reply behaves as
 * that result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevNtscPalResult;

/**
 * Reply to CMDType 1554 (1555).
 */
public class Cmd1554Result extends GetDevNtscPalResult {
    public Cmd1554Result(int channel, int handle, int code, String data) {
        super(channel, handle, code, data);
    }
}
