/*
 * Builds CMDType 804 with a long timeStamp and a DevTime, which Gson nests as an object under
 * "devTime".
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.model.DevTime;

/**
 * Sets the device clock.
 */
public class ResetDevTimeRequest extends UlifeDevRequest {

    public ResetDevTimeRequest(String deviceId, long timeStamp, DevTime devTime) {
        super(deviceId, 804);
        param.put("timeStamp", timeStamp);
        param.put("devTime", devTime);
    }
}
