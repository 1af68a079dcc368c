package com.obravia.platform.api.push;

/**
 * Transport a push alarm arrived by.
 */
public enum PushChannel {
    OVERSEAS_PUSH, GOOGLE_PUSH
}
