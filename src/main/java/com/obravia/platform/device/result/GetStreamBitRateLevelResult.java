/*
 * Wraps a per-channel getStreamBitRateLevel reply, reading no fields beyond what DevResult keeps.
 */
package com.obravia.platform.device.result;

public class GetStreamBitRateLevelResult extends DevResult {
    public GetStreamBitRateLevelResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getStreamBitRateLevel, handle, code, data);
    }
}
