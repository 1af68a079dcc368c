/*
 * Wraps the iotGetCountdown reply for a channel; no fields are parsed here.
 */
package com.obravia.platform.device.result;

public class IotGetCountdownResult extends DevResult {
    public IotGetCountdownResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotGetCountdown, handle, code, data);
    }
}
