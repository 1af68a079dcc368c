package com.obravia.platform.device.domain;

/**
 * The device's parameters; switches are 1 = on, 0 = off. videoMode 3 = on; batteryLevel in percent.
 */
public class DevParamInfo {
    public int camSwitch;
    public int micSwitch;
    public int recordSwitch;
    public int ledSwitch;
    public int ledSwitchType20;
    public int doorbellLedRemind;
    public int videoMode;
    public int batteryLevel;
    public int ringRemind;
    public int pirSwitch;
}
