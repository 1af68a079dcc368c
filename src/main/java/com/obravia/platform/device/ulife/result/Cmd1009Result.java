/*
 * Tags the reply with DevCmd.getVideoMode and channel 0, passing handle, code and data unchanged
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 1009 (1010).
 */
public class Cmd1009Result extends DevResult {
    public Cmd1009Result(int handle, int code, String data) {
        super(0, DevCmd.getVideoMode, handle, code, data);
    }
}
