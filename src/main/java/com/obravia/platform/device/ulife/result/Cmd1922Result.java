/*
 * Tags the reply with DevCmd.getRefreshRecordList and channel 0, passing handle, code and data
 * unchanged to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 1922 (1923).
 */
public class Cmd1922Result extends DevResult {
    public Cmd1922Result(int handle, int code, String data) {
        super(0, DevCmd.getRefreshRecordList, handle, code, data);
    }
}
