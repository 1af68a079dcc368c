package com.obravia.platform.device.listener;

import com.obravia.platform.device.result.DevResult;

/**
 * Receives the results of one device on the main thread (see BaseDevice.addDevResultListener).
 */
public interface DevResultListener {
    void onDevResult(String deviceId, DevResult result);
}
