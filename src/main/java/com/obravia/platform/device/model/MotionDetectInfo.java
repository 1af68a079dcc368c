package com.obravia.platform.device.model;

public class MotionDetectInfo {
    public int enable;
    /**
     * 30 high, 60 middle, 90 low
     */
    public int sensitivity;
    /**
     * One flag per area of the picture's 4 x 4 grid.
     */
    public boolean[] detectAreas;
}
