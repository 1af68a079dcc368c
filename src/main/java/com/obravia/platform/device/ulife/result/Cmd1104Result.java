/*
 * Passes handle, code and data unchanged to SetUpdateResult, so this reply behaves exactly as that
 * result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.SetUpdateResult;

/**
 * Reply to CMDType 1104 (1105).
 */
public class Cmd1104Result extends SetUpdateResult {
    public Cmd1104Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
