package com.obravia.platform.api.bean;

/**
 * One device of the user's device list, as the server sends it (the JSON keys are the field names).
 */
public class DeviceInfo {
    public String deviceUid;
    public String deviceId;
    /** Capability string of the device */
    public String deviceAttr;
    public String deviceName;
    /** 1: the user's own device, else shared with the user */
    public int ownFlag;
    public int deviceType;
    public String softwareVersion;
    public String hardwareVersion;
    /** 1: online */
    public int onlineStatus;
}
