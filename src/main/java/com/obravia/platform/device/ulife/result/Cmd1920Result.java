/*
 * Passes handle, code and data unchanged to GetAllRecordListResult, so this reply behaves exactly
 * as that result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetAllRecordListResult;

/**
 * Reply to CMDType 1920 (1921).
 */
public class Cmd1920Result extends GetAllRecordListResult {
    public Cmd1920Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
