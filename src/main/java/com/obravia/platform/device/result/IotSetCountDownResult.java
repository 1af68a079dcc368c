/*
 * Wraps the iotSetCountDown reply for a channel, parsing no fields of its own.
 */
package com.obravia.platform.device.result;

public class IotSetCountDownResult extends DevResult {
    public IotSetCountDownResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.iotSetCountDown, handle, code, data);
    }
}
