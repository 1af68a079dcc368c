/*
 * Result tagged getDevSensorList, with no extra fields or parsing of its own.
 */
package com.obravia.platform.api.result;

public class GetDevSensorList extends PlatResult {

    public GetDevSensorList(int eventType, int code, String json) {
        super(PlatCmd.getDevSensorList, eventType, code, json);
    }
}
