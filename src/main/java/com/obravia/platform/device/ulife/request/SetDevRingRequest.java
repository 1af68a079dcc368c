/*
 * Builds CMDType 950 holding the single volume integer as passed.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevRingRequest extends UlifeDevRequest {

    public SetDevRingRequest(String deviceId, int volume) {
        super(deviceId, 950);
        param.put("volume", volume);
    }
}
