/*
 * Wraps a per-channel reply tagged with DevCmd.setDevTemp; no fields are read.
 */
package com.obravia.platform.device.result;

public class SetTemperatureResult extends DevResult {
    public SetTemperatureResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.setDevTemp, handle, code, data);
    }
}
