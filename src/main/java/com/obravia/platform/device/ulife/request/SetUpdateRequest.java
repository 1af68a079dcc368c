package com.obravia.platform.device.ulife.request;

/**
 * Starts a firmware update, or asks its progress while it runs.
 */
public class SetUpdateRequest extends UlifeDevRequest {

    public SetUpdateRequest(String deviceId, String url, int port) {
        super(deviceId, 1104);
        param.put("url", url);
        param.put("port", port);
    }
}
