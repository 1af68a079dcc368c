/*
 * Tags the reply with DevCmd.getStreamPsw and the caller's channel, passing handle, code and data
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 967 (968).
 */
public class Cmd967Result extends DevResult {
    public Cmd967Result(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getStreamPsw, handle, code, data);
    }
}
