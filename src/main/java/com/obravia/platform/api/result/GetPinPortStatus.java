/*
 * Result tagged getPinPortStatus, with no extra fields or parsing of its own.
 */
package com.obravia.platform.api.result;

public class GetPinPortStatus extends PlatResult {

    public GetPinPortStatus(int eventType, int code, String json) {
        super(PlatCmd.getPinPortStatus, eventType, code, json);
    }
}
