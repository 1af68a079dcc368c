/*
 * Tags the reply with DevCmd.cancelUpdate and channel 0, passing handle, code and data unchanged
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 1106 (1107).
 */
public class Cmd1106Result extends DevResult {
    public Cmd1106Result(int handle, int code, String data) {
        super(0, DevCmd.cancelUpdate, handle, code, data);
    }
}
