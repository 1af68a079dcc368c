/*
 * Result of a heartbeat reply, tagged appHeart, with no parsing of its own.
 */
package com.obravia.platform.api.result;

public class AppHeartResponse extends PlatResult {

    public AppHeartResponse(int eventType, int code, String json) {
        super(PlatCmd.appHeart, eventType, code, json);
    }
}
