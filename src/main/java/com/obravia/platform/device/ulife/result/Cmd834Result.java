/*
 * Tags the reply with DevCmd.setWifiInfo and channel 0, passing handle, code and data to
 * DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 834 (835).
 */
public class Cmd834Result extends DevResult {
    public Cmd834Result(int handle, int code, String data) {
        super(0, DevCmd.setWifiInfo, handle, code, data);
    }
}
