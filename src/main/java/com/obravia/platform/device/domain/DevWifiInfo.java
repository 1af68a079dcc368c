package com.obravia.platform.device.domain;

/**
 * A Wi-Fi network the device sees; signal in percent.
 */
public class DevWifiInfo {
    public String ssid;
    public int signal;
}
