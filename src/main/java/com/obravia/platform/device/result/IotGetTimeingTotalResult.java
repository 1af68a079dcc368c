/*
 * Wraps the iotGetTimeingTotal reply for a channel; no fields are parsed here.
 */
package com.obravia.platform.device.result;

public class IotGetTimeingTotalResult extends DevResult {
    public IotGetTimeingTotalResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotGetTimeingTotal, handle, code, data);
    }
}
