package com.obravia.platform.device.result;

/**
 * Ring volume of the gateway, 0 (loudest) to 192 (silent).
 */
public class GetGatewayVolumeResult extends DevResult {
    public final int volume;

    public GetGatewayVolumeResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getGatewayVolume, handle, code, data);
        volume = paramInt("volume");
    }
}
