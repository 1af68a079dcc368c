/*
 * Takes the order id from Body.OrderId of a createWeixinOrder reply.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

public class WeixinOrderResult extends CloudResult {

    public String orderId;

    public WeixinOrderResult(int eventType, int code, String json) {
        super(PlatCmd.createWeixinOrder, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        // Null when the reply lacks Body or OrderId, or OrderId is JSON null.
        orderId = bodyString(json, "OrderId");
    }
}
