/*
 * Wraps the iotGetTimeing reply for a channel; no fields are parsed here.
 */
package com.obravia.platform.device.result;

public class IotGetTimeingResult extends DevResult {
    public IotGetTimeingResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotGetTimeing, handle, code, data);
    }
}
