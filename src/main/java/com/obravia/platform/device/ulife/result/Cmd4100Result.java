/*
 * Passes handle, code and data unchanged to GetDevParamInfoResult, so this reply behaves exactly
 * as that result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevParamInfoResult;

/**
 * Reply to CMDType 4100 (4101).
 */
public class Cmd4100Result extends GetDevParamInfoResult {
    public Cmd4100Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
