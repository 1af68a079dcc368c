package com.obravia.platform.api.constant;

/**
 * Where a push message came from.
 */
public enum PhoneType {
    PLATFORM
}
