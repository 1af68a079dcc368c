/*
 * Tags the reply with DevCmd.getManualFeed and channel 0, passing handle, code and data unchanged
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2062 (2063).
 */
public class Cmd2062Result extends DevResult {
    public Cmd2062Result(int handle, int code, String data) {
        super(0, DevCmd.getManualFeed, handle, code, data);
    }
}
