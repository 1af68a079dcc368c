/*
 * Builds CMDType 1106 with the url and port fields, the same pair SetUpdateRequest sends.
 */
package com.obravia.platform.device.ulife.request;

/**
 * Stops a firmware update.
 */
public class CancelUpdateRequest extends UlifeDevRequest {

    public CancelUpdateRequest(String deviceId, String url, int port) {
        super(deviceId, 1106);
        param.put("url", url);
        param.put("port", port);
    }
}
