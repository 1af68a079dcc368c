/*
 * Passes handle, code and data unchanged to GetBatteryLevelResult, so this reply behaves as that
 * result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetBatteryLevelResult;

/**
 * Reply to CMDType 960 (961).
 */
public class Cmd960Result extends GetBatteryLevelResult {
    public Cmd960Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
