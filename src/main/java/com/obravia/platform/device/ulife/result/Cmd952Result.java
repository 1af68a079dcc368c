/*
 * Tags the reply with DevCmd.getDevRing and channel 0, passing handle, code and data to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 952 (953).
 */
public class Cmd952Result extends DevResult {
    public Cmd952Result(int handle, int code, String data) {
        super(0, DevCmd.getDevRing, handle, code, data);
    }
}
