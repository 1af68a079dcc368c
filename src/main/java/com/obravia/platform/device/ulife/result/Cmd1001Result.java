/*
 * Exposes the CMDType 1002 reply as a GetDevCapabilityResult, so capability holds the flags object
 * as JSON text, or null when absent.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevCapabilityResult;

/**
 * Reply to CMDType 1001 (1002).
 */
public class Cmd1001Result extends GetDevCapabilityResult {
    public Cmd1001Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
