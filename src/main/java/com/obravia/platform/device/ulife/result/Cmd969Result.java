/*
 * Passes handle, code and data unchanged to CheckDoorCamStatusResult, so this reply behaves
 * exactly as that result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.CheckDoorCamStatusResult;

/**
 * Reply to CMDType 969 (970).
 */
public class Cmd969Result extends CheckDoorCamStatusResult {
    public Cmd969Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
