/*
 * Tags the reply with DevCmd.getTlightSwitch and channel 0, passing handle, code and data
 * unchanged to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2094 (2095).
 */
public class Cmd2094Result extends DevResult {
    public Cmd2094Result(int handle, int code, String data) {
        super(0, DevCmd.getTlightSwitch, handle, code, data);
    }
}
