package com.obravia.platform.device.settings;

/**
 * How the SDK reaches a device; value is the code the device library and the uid use.
 */
public enum DeviceSettings {
    TYPE_TUTK(1),
    TYPE_P2P(2);

    public final int value;

    DeviceSettings(int value) {
        this.value = value;
    }

    /**
     * Unknown codes give TYPE_TUTK.
     */
    public static DeviceSettings fromValue(int value) {
        for (DeviceSettings type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return TYPE_TUTK;
    }

    /**
     * The 6th character of a uid is the connection type code; a uid without one gives TYPE_TUTK.
     */
    public static DeviceSettings parse(String uid) {
        if (uid != null && uid.length() > 5 && Character.isDigit(uid.charAt(5))) {
            return fromValue(uid.charAt(5) - '0');
        }
        return TYPE_TUTK;
    }
}
