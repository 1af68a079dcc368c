/*
 * Tags the reply with DevCmd.getVoiceOperatedSwitch and channel 0, passing handle, code and data
 * unchanged to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2098 (2099).
 */
public class Cmd2098Result extends DevResult {
    public Cmd2098Result(int handle, int code, String data) {
        super(0, DevCmd.getVoiceOperatedSwitch, handle, code, data);
    }
}
