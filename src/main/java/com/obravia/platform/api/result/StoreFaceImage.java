/*
 * Result of storing a face image: keeps the device id, the save URL and the integer store flag
 * from the reply.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.StoreFaceImageResponse;

public class StoreFaceImage extends PlatResult {

    public String deviceId;
    public String saveUrl;
    public int isStore;

    public StoreFaceImage(int eventType, int code, String json) {
        super(PlatCmd.storeFaceImage, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        StoreFaceImageResponse res = gson.fromJson(json, StoreFaceImageResponse.class);
        // Copied whenever Body is present, without checking the result code.
        if (res.Body != null) {
            deviceId = res.Body.DeviceId;
            saveUrl = res.Body.SaveUrl;
            isStore = res.Body.IsStore;
        }
    }
}
