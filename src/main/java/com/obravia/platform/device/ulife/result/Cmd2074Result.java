/*
 * Tags the reply with DevCmd.getBowlSetting and channel 0, passing handle, code and data unchanged
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2074 (2075).
 */
public class Cmd2074Result extends DevResult {
    public Cmd2074Result(int handle, int code, String data) {
        super(0, DevCmd.getBowlSetting, handle, code, data);
    }
}
