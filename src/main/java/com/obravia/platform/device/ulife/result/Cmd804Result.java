/*
 * Tags the reply with DevCmd.resetDevTime and channel 0, passing handle, code and data to
 * DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 804 (805).
 */
public class Cmd804Result extends DevResult {
    public Cmd804Result(int handle, int code, String data) {
        super(0, DevCmd.resetDevTime, handle, code, data);
    }
}
