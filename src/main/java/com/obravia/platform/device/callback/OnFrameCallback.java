package com.obravia.platform.device.callback;

import com.obravia.platform.device.bean.StreamFrame;

/**
 * Receives the frames of an open stream, on the library's thread.
 */
public interface OnFrameCallback {
    void onFrame(String deviceId, StreamFrame frame);
}
