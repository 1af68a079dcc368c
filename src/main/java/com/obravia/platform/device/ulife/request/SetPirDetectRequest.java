/*
 * Builds CMDType 991 with channel, num and pirSwitch; the constructor takes the channel before
 * deviceId.
 */
package com.obravia.platform.device.ulife.request;

public class SetPirDetectRequest extends UlifeDevRequest {

    public SetPirDetectRequest(int chn, String deviceId, int num, int pirSwitch) {
        super(deviceId, 991);
        param.put("channel", chn);
        param.put("num", num);
        param.put("pirSwitch", pirSwitch);
    }
}
