/*
 * Wraps the iotSetTimeing reply for a channel; no fields are parsed here.
 */
package com.obravia.platform.device.result;

public class IotSetTimeingResult extends DevResult {
    public IotSetTimeingResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotSetTimeing, handle, code, data);
    }
}
