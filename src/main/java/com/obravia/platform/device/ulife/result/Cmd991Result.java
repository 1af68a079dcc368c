/*
 * Tags the reply with DevCmd.setPirDetect and channel 0, passing handle, code and data to
 * DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 991 (992).
 */
public class Cmd991Result extends DevResult {
    public Cmd991Result(int handle, int code, String data) {
        super(0, DevCmd.setPirDetect, handle, code, data);
    }
}
