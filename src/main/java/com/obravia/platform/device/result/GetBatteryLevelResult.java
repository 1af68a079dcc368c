/*
 * Holds a device's battery-level reply, read from the "level" integer of the reply data on channel
 * 0.
 */
package com.obravia.platform.device.result;

/**
 * Battery level in percent.
 */
public class GetBatteryLevelResult extends DevResult {
    private final int level;

    public GetBatteryLevelResult(int handle, int code, String data) {
        super(0, DevCmd.getBatteryLevel, handle, code, data);
        level = paramInt("level");
    }

    public int getLevel() {
        return level;
    }
}
