/*
 * Builds CMDType 1536 holding the single camSwitch integer as passed.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevSwitchRequest extends UlifeDevRequest {

    public SetDevSwitchRequest(String deviceId, int camSwitch) {
        super(deviceId, 1536);
        param.put("camSwitch", camSwitch);
    }
}
