/*
 * Tags the reply with DevCmd.getBowlSwitch and channel 0, passing handle, code and data unchanged
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2088 (2089).
 */
public class Cmd2088Result extends DevResult {
    public Cmd2088Result(int handle, int code, String data) {
        super(0, DevCmd.getBowlSwitch, handle, code, data);
    }
}
