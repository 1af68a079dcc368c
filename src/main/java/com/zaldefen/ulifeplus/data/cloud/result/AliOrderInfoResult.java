/*
 * Wraps a getAliOrderInfo reply and adds no parsed fields of its own.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

public class AliOrderInfoResult extends CloudResult {

    public AliOrderInfoResult(int eventType, int code, String json) {
        super(PlatCmd.getAliOrderInfo, eventType, code, json);
    }
}
