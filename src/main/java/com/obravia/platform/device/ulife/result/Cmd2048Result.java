/*
 * Tags the reply with DevCmd.getDevTemp and the caller's channel, passing handle, code and data to
 * DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2048 (2049).
 */
public class Cmd2048Result extends DevResult {
    public Cmd2048Result(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getDevTemp, handle, code, data);
    }
}
