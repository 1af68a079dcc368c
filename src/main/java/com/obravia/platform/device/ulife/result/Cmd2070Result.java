/*
 * Tags the reply with DevCmd.getAutoFeedPlan and channel 0, passing handle, code and data
 * unchanged to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2070 (2071).
 */
public class Cmd2070Result extends DevResult {
    public Cmd2070Result(int handle, int code, String data) {
        super(0, DevCmd.getAutoFeedPlan, handle, code, data);
    }
}
