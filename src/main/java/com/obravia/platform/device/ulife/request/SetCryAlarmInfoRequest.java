/*
 * Builds CMDType 2336 with the crySwitch value that GetCryAlarmInfoResult reads back.
 */
package com.obravia.platform.device.ulife.request;

public class SetCryAlarmInfoRequest extends UlifeDevRequest {

    public SetCryAlarmInfoRequest(String deviceId, int crySwitch) {
        super(deviceId, 2336);
        param.put("crySwitch", crySwitch);
    }
}
