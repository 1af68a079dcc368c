/*
 * Builds CMDType 4108 for one gateway channel; keys land in DeviceParam after CMDType in put
 * order: channel, alarmRing, onOff, delay, sensitivity.
 */
package com.obravia.platform.device.ulife.request;

/**
 * PIR settings of a gateway channel, as GetChannelPirDetectResult reads them.
 */
public class SetChannelPirdetectRequest extends UlifeDevRequest {

    public SetChannelPirdetectRequest(String deviceId, int chn, int alarmRing, int onOff, int delay, int sensitivity) {
        super(deviceId, 4108);
        param.put("channel", chn);
        param.put("alarmRing", alarmRing);
        param.put("onOff", onOff);
        param.put("delay", delay);
        param.put("sensitivity", sensitivity);
    }
}
