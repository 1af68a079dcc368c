package com.obravia.platform.api.constant;

/**
 * Which message backend the platform uses.
 */
public enum PlatformType {
    MPS, CLOUD, CLOUD_V2
}
