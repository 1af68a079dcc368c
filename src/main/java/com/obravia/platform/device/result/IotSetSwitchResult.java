/*
 * Wraps the iotSetSwitch reply for a channel; no fields are parsed here.
 */
package com.obravia.platform.device.result;

public class IotSetSwitchResult extends DevResult {
    public IotSetSwitchResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotSetSwitch, handle, code, data);
    }
}
