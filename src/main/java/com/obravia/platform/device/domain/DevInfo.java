/*
 * Name, software version and hardware version reported by a device.
 */
package com.obravia.platform.device.domain;

public class DevInfo {
    public String name;
    /**
     * "a.b.c.d"
     */
    public String softwareVersion;
    public String hardwareVersion;
}
