package com.obravia.platform.device.bean;

/**
 * A record file of a recorder channel; times in epoch seconds.
 */
public class RecFileInfo {
    public int channel;
    public long startTime;
    public long endTime;
    public int type;
}
