/*
 * Tags the reply with DevCmd.getTlightTime and channel 0, passing handle, code and data unchanged
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2102 (2103).
 */
public class Cmd2102Result extends DevResult {
    public Cmd2102Result(int handle, int code, String data) {
        super(0, DevCmd.getTlightTime, handle, code, data);
    }
}
