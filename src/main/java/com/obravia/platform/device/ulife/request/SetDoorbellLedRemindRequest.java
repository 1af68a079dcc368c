/*
 * Builds CMDType 4106 holding the single doorbellLedRemind integer as passed.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellLedRemindRequest extends UlifeDevRequest {

    public SetDoorbellLedRemindRequest(String deviceId, int doorbellLedRemind) {
        super(deviceId, 4106);
        param.put("doorbellLedRemind", doorbellLedRemind);
    }
}
