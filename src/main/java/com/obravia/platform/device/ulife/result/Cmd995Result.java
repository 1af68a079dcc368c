/*
 * Tags the reply with DevCmd.setMotionDetect and channel 0, passing handle, code and data to
 * DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 995 (996).
 */
public class Cmd995Result extends DevResult {
    public Cmd995Result(int handle, int code, String data) {
        super(0, DevCmd.setMotionDetect, handle, code, data);
    }
}
