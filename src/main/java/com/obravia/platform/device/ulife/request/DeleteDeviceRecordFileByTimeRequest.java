package com.obravia.platform.device.ulife.request;

/**
 * Deletes the SD-card records in the given begin/end pairs (epoch seconds).
 */
public class DeleteDeviceRecordFileByTimeRequest extends UlifeDevRequest {

    public DeleteDeviceRecordFileByTimeRequest(int chn, String deviceId, long[] times) {
        super(deviceId, 1936);
        param.put("channel", chn);
        param.put("times", times);
    }
}
