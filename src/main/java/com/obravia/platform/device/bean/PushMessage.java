package com.obravia.platform.device.bean;

import com.obravia.platform.api.constant.PhoneType;

import java.io.Serializable;

/**
 * An alarm push of a device, as the platform delivers it (sent on in an Intent extra).
 */
public class PushMessage implements Serializable {
    /**
     * The alarm type (DevAlarmInfo.alarmType).
     */
    public int type;
    public String deviceId;
    public String msg;
    /**
     * Epoch seconds.
     */
    public String time;
    public int channel;
    public String showTitle;
    public PhoneType phoneType;
}
