/*
 * Builds CMDType 1542 for one channel with the dayNight and auto flags that
 * GetDevNightSwitchResult reads back.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevNightSwitchRequest extends UlifeDevRequest {

    public SetDevNightSwitchRequest(String deviceId, int chn, int dayNight, int auto) {
        super(deviceId, 1542);
        param.put("channel", chn);
        param.put("dayNight", dayNight);
        param.put("auto", auto);
    }
}
