/*
 * Builds CMDType 1018 for one lighting profile, sending profileId, enable, bright, color and cycle
 * as integers in that order.
 */
package com.obravia.platform.device.ulife.request;

public class SetLightTimeInfoRequest extends UlifeDevRequest {

    public SetLightTimeInfoRequest(String deviceId, int profileId, int enable, int bright, int color, int cycle) {
        super(deviceId, 1018);
        param.put("profileId", profileId);
        param.put("enable", enable);
        param.put("bright", bright);
        param.put("color", color);
        param.put("cycle", cycle);
    }
}
