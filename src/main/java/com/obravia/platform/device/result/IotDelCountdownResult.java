/*
 * Wraps the iotDelCountdown reply for a channel; it parses no fields of its own.
 */
package com.obravia.platform.device.result;

public class IotDelCountdownResult extends DevResult {
    public IotDelCountdownResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotDelCountdown, handle, code, data);
    }
}
