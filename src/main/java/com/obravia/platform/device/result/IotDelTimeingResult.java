/*
 * Wraps the iotDelTimeing reply for a channel, parsing no fields of its own.
 */
package com.obravia.platform.device.result;

public class IotDelTimeingResult extends DevResult {
    public IotDelTimeingResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotDelTimeing, handle, code, data);
    }
}
