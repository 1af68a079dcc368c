/*
 * Builds CMDType 4118 for one channel with the volume that GetGatewayVolumeResult reads back.
 */
package com.obravia.platform.device.ulife.request;

public class SetGatewayVolumeRequest extends UlifeDevRequest {

    public SetGatewayVolumeRequest(String deviceId, int chn, int volume) {
        super(deviceId, 4118);
        param.put("channel", chn);
        param.put("volume", volume);
    }
}
