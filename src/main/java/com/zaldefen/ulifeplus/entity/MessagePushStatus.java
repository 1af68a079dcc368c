/*
 * Pairs a fixed device id with an on/off push flag that can be changed.
 */
package com.zaldefen.ulifeplus.entity;

/**
 * Whether pushes of one device are on.
 */
public class MessagePushStatus {
    private final String deviceId;
    /**
     * The only mutable field: setStatus changes it while deviceId stays fixed for the object's
     * life.
     */
    private boolean status;

    public MessagePushStatus(String deviceId, boolean status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
