/*
 * Result tagged getAllAreaInfo, with no extra fields or parsing.
 */
package com.obravia.platform.api.result;

public class GetAllAreaInfo extends PlatResult {

    public GetAllAreaInfo(int eventType, int code, String json) {
        super(PlatCmd.getAllAreaInfo, eventType, code, json);
    }
}
