/*
 * Tags the reply with DevCmd.getIotSensorList and channel 0, passing handle, code and data
 * unchanged to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2304 (2305).
 */
public class Cmd2304Result extends DevResult {
    public Cmd2304Result(int handle, int code, String data) {
        super(0, DevCmd.getIotSensorList, handle, code, data);
    }
}
