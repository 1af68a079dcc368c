/*
 * Wraps the iotGetState reply for a channel, parsing no fields of its own.
 */
package com.obravia.platform.device.result;

public class IotGetStateResult extends DevResult {
    public IotGetStateResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotGetState, handle, code, data);
    }
}
