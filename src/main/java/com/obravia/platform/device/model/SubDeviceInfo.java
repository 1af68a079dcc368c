package com.obravia.platform.device.model;

/**
 * A camera on a doorbell gateway channel.
 */
public class SubDeviceInfo {
    public int batteryLevel;
    public String systemVersion;
    public String appVersion;
    public String deviceModel;
}
