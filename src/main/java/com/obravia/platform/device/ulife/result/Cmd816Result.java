/*
 * Passes handle, code and data unchanged to GetDevWifiListResult, so this reply behaves as that
 * result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetDevWifiListResult;

/**
 * Reply to CMDType 816 (817).
 */
public class Cmd816Result extends GetDevWifiListResult {
    public Cmd816Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
