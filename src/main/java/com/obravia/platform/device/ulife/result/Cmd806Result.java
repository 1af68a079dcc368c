/*
 * Passes handle, code and data unchanged to GetDevRecordDurationResult, so this reply behaves
 * exactly as that result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevRecordDurationResult;

/**
 * Reply to CMDType 806 (807).
 */
public class Cmd806Result extends GetDevRecordDurationResult {
    public Cmd806Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
