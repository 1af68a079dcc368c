/*
 * Result tagged getRelationList, with no extra fields or parsing.
 */
package com.obravia.platform.api.result;

public class GetRelationList extends PlatResult {

    public GetRelationList(int eventType, int code, String json) {
        super(PlatCmd.getRelationList, eventType, code, json);
    }
}
