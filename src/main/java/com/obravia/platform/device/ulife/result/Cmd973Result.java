/*
 * Passes handle, code and data unchanged to SetLocalStoreCfgResult, so this reply behaves as that
 * result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.SetLocalStoreCfgResult;

/**
 * Reply to CMDType 973 (974).
 */
public class Cmd973Result extends SetLocalStoreCfgResult {
    public Cmd973Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
