/*
 * Tags the reply with DevCmd.getIotSensorState and channel 0, passing handle, code and data
 * unchanged to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2310 (2311).
 */
public class Cmd2310Result extends DevResult {
    public Cmd2310Result(int handle, int code, String data) {
        super(0, DevCmd.getIotSensorState, handle, code, data);
    }
}
