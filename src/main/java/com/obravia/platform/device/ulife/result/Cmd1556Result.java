/*
 * Passes handle, code and data unchanged to GetDevSwitchResult, so this reply behaves exactly as
 * that result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevSwitchResult;

/**
 * Reply to CMDType 1556 (1557).
 */
public class Cmd1556Result extends GetDevSwitchResult {
    public Cmd1556Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
