/*
 * Reads the camera on/off state from the "devSwitch" integer of the getDevSwitch reply on channel
 * 0.
 */
package com.obravia.platform.device.result;

/**
 * devSwitch 0 = camera off.
 */
public class GetDevSwitchResult extends DevResult {
    private final int devSwitch;

    public GetDevSwitchResult(int handle, int code, String data) {
        super(0, DevCmd.getDevSwitch, handle, code, data);
        devSwitch = paramInt("devSwitch");
    }

    public int getDevSwitch() {
        return devSwitch;
    }
}
