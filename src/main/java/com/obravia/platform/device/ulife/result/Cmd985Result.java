/*
 * Tags the reply with DevCmd.setAudioDetect and channel 0, passing handle, code and data to
 * DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 985 (986).
 */
public class Cmd985Result extends DevResult {
    public Cmd985Result(int handle, int code, String data) {
        super(0, DevCmd.setAudioDetect, handle, code, data);
    }
}
