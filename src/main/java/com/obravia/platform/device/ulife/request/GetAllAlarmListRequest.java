package com.obravia.platform.device.ulife.request;

/**
 * Lists the alarm records between beginTime and endTime (epoch seconds).
 */
public class GetAllAlarmListRequest extends UlifeDevRequest {

    public GetAllAlarmListRequest(String deviceId, int chn, int num, String beginTime, String endTime, String timeZone) {
        super(deviceId, 1924);
        param.put("channel", chn);
        param.put("num", num);
        param.put("beginTime", beginTime);
        param.put("endTime", endTime);
        param.put("timeZone", timeZone);
    }
}
