/*
 * Wraps the setLocalStoreCfg reply on channel 0; no fields are read.
 */
package com.obravia.platform.device.result;

public class SetLocalStoreCfgResult extends DevResult {
    public SetLocalStoreCfgResult(int handle, int code, String data) {
        super(0, DevCmd.setLocalStoreCfg, handle, code, data);
    }
}
