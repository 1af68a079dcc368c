/*
 * Wraps a per-channel getCameraSigno reply, reading no fields beyond DevResult's own.
 */
package com.obravia.platform.device.result;

public class GetCameraSignoResult extends DevResult {
    public GetCameraSignoResult(int channel, int handle, int code, String data) {
        super(channel, DevCmd.getCameraSigno, handle, code, data);
    }
}
