/*
 * Passes handle, code and data unchanged to GetDevInfoResult, so this reply behaves as that
 * result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevInfoResult;

/**
 * Reply to CMDType 790 (791).
 */
public class Cmd790Result extends GetDevInfoResult {
    public Cmd790Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
