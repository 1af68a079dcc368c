/*
 * Carries a gateway channel's PIR settings from the getChannelPirdetect reply on channel 0,
 * reading four integers under the same keys that SetChannelPirdetectRequest writes.
 */
package com.obravia.platform.device.result;

/**
 * PIR settings of a gateway channel.
 */
public class GetChannelPirDetectResult extends DevResult {
    public final int sensitivity;
    public final int delay;
    public final int onOff;
    public final int alarmRing;

    public GetChannelPirDetectResult(int handle, int code, String data) {
        super(0, DevCmd.getChannelPirdetect, handle, code, data);
        sensitivity = paramInt("sensitivity");
        delay = paramInt("delay");
        onOff = paramInt("onOff");
        alarmRing = paramInt("alarmRing");
    }
}
