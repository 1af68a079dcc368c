/*
 * Tags the reply with DevCmd.getDevWbgt and the caller's channel, passing handle, code and data to
 * DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2054 (2055).
 */
public class Cmd2054Result extends DevResult {
    public Cmd2054Result(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getDevWbgt, handle, code, data);
    }
}
