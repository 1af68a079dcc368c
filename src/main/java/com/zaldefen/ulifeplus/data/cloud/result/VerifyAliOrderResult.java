/*
 * Wraps a verifyAliOrder reply and adds no parsed fields of its own.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

public class VerifyAliOrderResult extends CloudResult {

    public VerifyAliOrderResult(int eventType, int code, String json) {
        super(PlatCmd.verifyAliOrder, eventType, code, json);
    }
}
