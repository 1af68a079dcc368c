/*
 * Builds CMDType 818 carrying the old and new stream passwords as plain strings.
 */
package com.obravia.platform.device.ulife.request;

public class ModifyStreamPswRequest extends UlifeDevRequest {

    public ModifyStreamPswRequest(String deviceId, String oldPsw, String newPsw) {
        super(deviceId, 818);
        param.put("oldPsw", oldPsw);
        param.put("newPsw", newPsw);
    }
}
