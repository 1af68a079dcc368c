/*
 * Builds CMDType 1538 holding the single micSwitch integer, passed through unchecked.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevMicSwitchRequest extends UlifeDevRequest {

    public SetDevMicSwitchRequest(String deviceId, int micSwitch) {
        super(deviceId, 1538);
        param.put("micSwitch", micSwitch);
    }
}
