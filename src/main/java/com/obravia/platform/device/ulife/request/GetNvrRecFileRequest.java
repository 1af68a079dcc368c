package com.obravia.platform.device.ulife.request;

/**
 * Lists the record files of a recorder channel between startTime and endTime (epoch seconds).
 */
public class GetNvrRecFileRequest extends UlifeDevRequest {

    public GetNvrRecFileRequest(String deviceId, int chn, int type, String startTime, String endTime) {
        super(deviceId, 880);
        param.put("channel", chn);
        param.put("type", type);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
    }
}
