/*
 * Builds CMDType 1540 holding the single ledSwitch integer, passed through unchecked.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevLedSwitchRequest extends UlifeDevRequest {

    public SetDevLedSwitchRequest(String deviceId, int ledSwitch) {
        super(deviceId, 1540);
        param.put("ledSwitch", ledSwitch);
    }
}
