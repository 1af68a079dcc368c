package com.obravia.platform.device.alarm;

import com.obravia.platform.api.push.PushChannel;

/**
 * One alarm of a device. alarmType: 22 = door call, 30 = user command, 1000/1001 = cloud; alarmTime
 * in epoch seconds; pushChannel is null for alarms that came through the platform.
 */
public class DevAlarmInfo {
    public String deviceId;
    public PushChannel pushChannel;
    public int alarmType;
    public String alarmTime;
    public String url;
    public double humitureValue;
    public int channel;

    @Override
    public String toString() {
        return "DevAlarmInfo{deviceId=" + deviceId + ", alarmType=" + alarmType + ", alarmTime=" + alarmTime
                + ", channel=" + channel + ", url=" + url + ", pushChannel=" + pushChannel + "}";
    }
}
