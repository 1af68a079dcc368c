/*
 * Tags the reply with DevCmd.setVideoMode and channel 0, passing handle, code and data unchanged
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 1007 (1008).
 */
public class Cmd1007Result extends DevResult {
    public Cmd1007Result(int handle, int code, String data) {
        super(0, DevCmd.setVideoMode, handle, code, data);
    }
}
