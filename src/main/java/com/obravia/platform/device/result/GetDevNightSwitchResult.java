/*
 * Reads the night-vision state from the getDevNightSwitch reply on channel 0, using the "dayNight"
 * and "auto" keys that SetDevNightSwitchRequest also writes.
 */
package com.obravia.platform.device.result;

/**
 * dayNight: 1 = night (infrared) on; auto: 1 = switched by the light sensor.
 */
public class GetDevNightSwitchResult extends DevResult {
    private final int dayNight;
    private final int auto;

    public GetDevNightSwitchResult(int handle, int code, String data) {
        super(0, DevCmd.getDevNightSwitch, handle, code, data);
        dayNight = paramInt("dayNight");
        auto = paramInt("auto");
    }

    public int getDayNight() {
        return dayNight;
    }

    public int getAuto() {
        return auto;
    }
}
