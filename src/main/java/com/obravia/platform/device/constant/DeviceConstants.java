package com.obravia.platform.device.constant;

public class DeviceConstants {
    /**
     * Detection id of the camera's motion detection (setMotionDetect's detect_id).
     */
    public static final int MOTION_DETECT_MODE = 1;
}
