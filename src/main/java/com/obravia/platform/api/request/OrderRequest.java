/*
 * The caller picks the message type, so one class serves any order message whose body needs only
 * an order id.
 */
package com.obravia.platform.api.request;

/**
 * A request about one cloud order.
 */
public class OrderRequest extends Request {

    class Body extends Request.SessionBody {
        public String OrderId;
    }

    public OrderRequest(String messageType, String orderId) {
        super(messageType);
        Body body = new Body();
        body.OrderId = orderId;
        Body = body;
    }
}
