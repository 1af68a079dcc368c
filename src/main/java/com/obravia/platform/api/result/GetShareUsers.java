/*
 * Result tagged getShareUserList, with no extra fields or parsing.
 */
package com.obravia.platform.api.result;

public class GetShareUsers extends PlatResult {

    public GetShareUsers(int eventType, int code, String json) {
        super(PlatCmd.getShareUserList, eventType, code, json);
    }
}
