/*
 * Builds CMDType 1552 with the mode value GetDevNtscPalResult reads back.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevNtscPalRequest extends UlifeDevRequest {

    public SetDevNtscPalRequest(String deviceId, int mode) {
        super(deviceId, 1552);
        param.put("mode", mode);
    }
}
