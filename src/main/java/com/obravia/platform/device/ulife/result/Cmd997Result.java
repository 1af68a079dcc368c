/*
 * Passes handle, code and data unchanged to GetMotionDetectResult, so this reply behaves as that
 * result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetMotionDetectResult;

/**
 * Reply to CMDType 997 (998).
 */
public class Cmd997Result extends GetMotionDetectResult {
    public Cmd997Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
