/*
 * Result tagged getEveryBody, with no extra fields or parsing of its own.
 */
package com.obravia.platform.api.result;

public class GetEveryBodyResponse extends PlatResult {

    public GetEveryBodyResponse(int eventType, int code, String json) {
        super(PlatCmd.getEveryBody, eventType, code, json);
    }
}
