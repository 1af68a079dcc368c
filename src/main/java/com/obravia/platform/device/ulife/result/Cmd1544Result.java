/*
 * Passes handle, code and data unchanged to GetDevNightSwitchResult, so this reply behaves exactly
 * as that result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevNightSwitchResult;

/**
 * Reply to CMDType 1544 (1545).
 */
public class Cmd1544Result extends GetDevNightSwitchResult {
    public Cmd1544Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
