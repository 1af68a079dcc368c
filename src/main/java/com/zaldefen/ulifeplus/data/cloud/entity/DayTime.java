package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * One day of recordings: [start, end) in epoch seconds and its label.
 */
public class DayTime {
    private final long startTime;
    private final long endTime;
    private final String label;

    public DayTime(long startTime, long endTime, String label) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.label = label;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
