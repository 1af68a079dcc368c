/*
 * Result tagged appGetSubDeviceList; it adds nothing to PlatResult and overrides no parsing.
 */
package com.obravia.platform.api.result;

public class AppGetSubDeviceList extends PlatResult {

    public AppGetSubDeviceList(int eventType, int code, String json) {
        super(PlatCmd.appGetSubDeviceList, eventType, code, json);
    }
}
