/*
 * Builds CMDType 985 that puts audioNum and enable into DeviceParam, in that order after CMDType.
 */
package com.obravia.platform.device.ulife.request;

public class SetAudioDetectRequest extends UlifeDevRequest {

    public SetAudioDetectRequest(String deviceId, int audioNum, int enable) {
        super(deviceId, 985);
        param.put("audioNum", audioNum);
        param.put("enable", enable);
    }
}
