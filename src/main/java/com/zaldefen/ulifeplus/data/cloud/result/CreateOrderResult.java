/*
 * Takes the new order's id from Body.OrderId of a createOrder reply.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

public class CreateOrderResult extends CloudResult {

    public String orderId;

    public CreateOrderResult(int eventType, int code, String json) {
        super(PlatCmd.createOrder, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        // Null when Body or OrderId is missing or JSON null.
        orderId = bodyString(json, "OrderId");
    }
}
