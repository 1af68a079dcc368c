/*
 * Tags the reply with DevCmd.getTempHumWbgt and the caller's channel, passing handle, code and
 * data to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2058 (2059).
 */
public class Cmd2058Result extends DevResult {
    public Cmd2058Result(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getTempHumWbgt, handle, code, data);
    }
}
