/*
 * Wraps a per-channel getSnapDistance reply; no fields are parsed beyond DevResult's own.
 */
package com.obravia.platform.device.result;

public class GetSnapDistanceResult extends DevResult {
    public GetSnapDistanceResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getSnapDistance, handle, code, data);
    }
}
