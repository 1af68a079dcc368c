package com.obravia.platform.device.model;

/**
 * One record on the SD card; times in epoch seconds. type: 1, 2 = motion; 4, 12 = bell; 6, 7 other alarms.
 */
public class RecordInfo {
    public String startTime;
    public String endTime;
    public int type;
}
