package com.obravia.platform.api.bean;

/**
 * Newer firmware and app versions of a device, from QueryNewerVersion.
 */
public class NewerVersion {
    public String deviceId;
    public boolean hasNewer;
    public String app;
    public String fw;
    /** Update server of the device */
    public String upsIp;
    public int upsPort;
    public String newVersion;
    /** 1: the update is forced */
    public int isForce;
    public String appDes;
    public String fwDes;
}
