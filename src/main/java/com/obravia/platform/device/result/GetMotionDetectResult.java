/*
 * Maps the whole getMotionDetect reply data onto a MotionDetectInfo via Gson, matching JSON keys
 * to its field names, and exposes it through getDetectInfo.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.model.MotionDetectInfo;

public class GetMotionDetectResult extends DevResult {
    private final MotionDetectInfo detectInfo;

    public GetMotionDetectResult(int handle, int code, String data) {
        super(0, DevCmd.getMotionDetect, handle, code, data);
        detectInfo = gson.fromJson(param(), MotionDetectInfo.class);
    }

    public MotionDetectInfo getDetectInfo() {
        return detectInfo;
    }
}
