/*
 * Builds CMDType 1007 holding the single videoMode integer as passed.
 */
package com.obravia.platform.device.ulife.request;

public class SetVideoModeRequest extends UlifeDevRequest {

    public SetVideoModeRequest(String deviceId, int videoMode) {
        super(deviceId, 1007);
        param.put("videoMode", videoMode);
    }
}
