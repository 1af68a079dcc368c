/*
 * Passes handle, code and data unchanged to GetNvrRecFileResult, so this reply behaves as that
 * result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetNvrRecFileResult;

/**
 * Reply to CMDType 880 (881).
 */
public class Cmd880Result extends GetNvrRecFileResult {
    public Cmd880Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
