/*
 * Builds CMDType 983 holding the single recordSwitch integer as passed.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevRecordRequest extends UlifeDevRequest {

    public SetDevRecordRequest(String deviceId, int recordSwitch) {
        super(deviceId, 983);
        param.put("recordSwitch", recordSwitch);
    }
}
