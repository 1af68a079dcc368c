/*
 * Result of binding a device, tagged bindSmartDevice, with no extra fields.
 */
package com.obravia.platform.api.result;

public class BindSmartDevice extends PlatResult {

    public BindSmartDevice(int eventType, int code, String json) {
        super(PlatCmd.bindSmartDevice, eventType, code, json);
    }
}
