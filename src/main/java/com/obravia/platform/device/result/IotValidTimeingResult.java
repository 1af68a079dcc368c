/*
 * Wraps the iotValidTimeing reply for a channel, parsing no fields of its own.
 */
package com.obravia.platform.device.result;

public class IotValidTimeingResult extends DevResult {
    public IotValidTimeingResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotValidTimeing, handle, code, data);
    }
}
