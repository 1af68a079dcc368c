/*
 * Wraps the iotSetReset reply for a channel; no fields are parsed here.
 */
package com.obravia.platform.device.result;

public class IotSetResetResult extends DevResult {
    public IotSetResetResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotSetReset, handle, code, data);
    }
}
