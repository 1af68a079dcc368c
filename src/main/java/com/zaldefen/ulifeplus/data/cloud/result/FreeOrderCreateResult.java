/*
 * Takes the id of a free order from Body.OrderId of a freeOrderCreate reply.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

public class FreeOrderCreateResult extends CloudResult {

    private String orderId;

    public FreeOrderCreateResult(int eventType, int code, String json) {
        super(PlatCmd.freeOrderCreate, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        // A numeric OrderId comes back as its text. A missing or null one gives null.
        orderId = bodyString(json, "OrderId");
    }

    public String getOrderId() {
        return orderId;
    }
}
