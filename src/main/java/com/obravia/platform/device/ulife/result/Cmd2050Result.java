/*
 * Tags the reply with DevCmd.getHumidity and the caller's channel, passing handle, code and data
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2050 (2051).
 */
public class Cmd2050Result extends DevResult {
    public Cmd2050Result(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getHumidity, handle, code, data);
    }
}
