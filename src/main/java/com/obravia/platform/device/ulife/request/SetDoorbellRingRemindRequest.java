/*
 * Builds CMDType 4104 holding the single ringRemind integer as passed.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellRingRemindRequest extends UlifeDevRequest {

    public SetDoorbellRingRemindRequest(String deviceId, int ringRemind) {
        super(deviceId, 4104);
        param.put("ringRemind", ringRemind);
    }
}
