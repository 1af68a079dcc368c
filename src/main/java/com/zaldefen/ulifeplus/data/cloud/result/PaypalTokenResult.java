/*
 * Reads the token from Body.Token of a getPaypalToken reply.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

public class PaypalTokenResult extends CloudResult {

    public String token;

    public PaypalTokenResult(int eventType, int code, String json) {
        super(PlatCmd.getPaypalToken, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        // Null when the reply is not JSON, or Body or Token is missing or null.
        token = bodyString(json, "Token");
    }
}
