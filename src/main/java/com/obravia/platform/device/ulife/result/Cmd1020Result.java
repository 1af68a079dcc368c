/*
 * Tags the reply with DevCmd.getLightTimeInfo and channel 0, passing handle, code and data
 * unchanged to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 1020 (1021).
 */
public class Cmd1020Result extends DevResult {
    public Cmd1020Result(int handle, int code, String data) {
        super(0, DevCmd.getLightTimeInfo, handle, code, data);
    }
}
