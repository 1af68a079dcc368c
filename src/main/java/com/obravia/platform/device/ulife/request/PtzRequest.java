package com.obravia.platform.device.ulife.request;

/**
 * Moves the camera one step: 1 up, 2 down, 3 left, 6 right (answered as 4097).
 */
public class PtzRequest extends UlifeDevRequest {

    public PtzRequest(String deviceId, int value) {
        super(deviceId, 4096);
        param.put("value", value);
    }
}
