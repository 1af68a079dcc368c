/*
 * Reads an order's state from Body.Status of a queryOrder reply.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

public class OrderQueryResult extends CloudResult {

    public String status;

    public OrderQueryResult(int eventType, int code, String json) {
        super(PlatCmd.queryOrder, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        // Stays null when the reply has no Body or Status.
        status = bodyString(json, "Status");
    }
}
