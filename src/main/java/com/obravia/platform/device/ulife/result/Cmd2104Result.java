/*
 * Tags the reply with DevCmd.getFeedRecord and channel 0, passing handle, code and data unchanged
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2104 (2105).
 */
public class Cmd2104Result extends DevResult {
    public Cmd2104Result(int handle, int code, String data) {
        super(0, DevCmd.getFeedRecord, handle, code, data);
    }
}
