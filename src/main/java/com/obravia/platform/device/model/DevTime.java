package com.obravia.platform.device.model;

/**
 * The device clock settings sent with resetDevTime.
 */
public class DevTime {
    /** Offset from UTC in minutes */
    public int timeZone;
}
