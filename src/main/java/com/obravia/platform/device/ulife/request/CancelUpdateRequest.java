package com.obravia.platform.device.ulife.request;

/**
 * Stops a firmware update.
 */
public class CancelUpdateRequest extends UlifeDevRequest {

    public CancelUpdateRequest(String deviceId, String url, String md5) {
        super(deviceId, 1106);
        param.put("url", url);
        param.put("md5", md5);
    }
}
