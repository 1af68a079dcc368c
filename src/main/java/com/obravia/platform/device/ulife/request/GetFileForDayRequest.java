package com.obravia.platform.device.ulife.request;

/**
 * Lists the records of one day (date: "yyyyMMdd"), a page at a time, or every page after it when getAll is 1.
 */
public class GetFileForDayRequest extends UlifeDevRequest {

    public GetFileForDayRequest(String deviceId, int device, String date, int page, String timeZone, int getAll) {
        super(deviceId, 1920);
        param.put("device", device);
        param.put("date", date);
        param.put("page", page);
        param.put("timeZone", timeZone);
        param.put("getAll", getAll);
    }
}
