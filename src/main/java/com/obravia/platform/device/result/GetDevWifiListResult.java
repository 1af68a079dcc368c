/*
 * Reads the device's Wi-Fi list from the "wifiList" JSON array, turning each element into a
 * DevWifiInfo through DevResult's paramList helper.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevWifiInfo;

import java.util.List;

public class GetDevWifiListResult extends DevResult {
    private final List<DevWifiInfo> devWifiInfoList;

    public GetDevWifiListResult(int handle, int code, String data) {
        super(0, DevCmd.getDevWifiList, handle, code, data);
        devWifiInfoList = paramList("wifiList", DevWifiInfo[].class);
    }

    public List<DevWifiInfo> getDevWifiInfoList() {
        return devWifiInfoList;
    }
}
