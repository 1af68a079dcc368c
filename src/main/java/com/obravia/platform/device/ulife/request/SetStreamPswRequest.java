/*
 * Builds CMDType 965 carrying the single stream password string.
 */
package com.obravia.platform.device.ulife.request;

public class SetStreamPswRequest extends UlifeDevRequest {

    public SetStreamPswRequest(String deviceId, String password) {
        super(deviceId, 965);
        param.put("password", password);
    }
}
