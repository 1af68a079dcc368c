/*
 * Tags the reply with DevCmd.formatDevSdCard and channel 0, passing handle, code and data to
 * DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 987 (988).
 */
public class Cmd987Result extends DevResult {
    public Cmd987Result(int handle, int code, String data) {
        super(0, DevCmd.formatDevSdCard, handle, code, data);
    }
}
