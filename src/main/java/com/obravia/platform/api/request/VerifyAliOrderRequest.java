/*
 * Builds the request that sends a payment result, its status and the order id for the server to
 * check; the message type is a literal string.
 */
package com.obravia.platform.api.request;

public class VerifyAliOrderRequest extends Request {

    class Body extends Request.SessionBody {
        public String Result;
        public String ResultStatus;
        public String OrderId;
    }

    public VerifyAliOrderRequest(String result, String resultStatus, String orderId) {
        super("VerifyAliOrderRequest");
        Body body = new Body();
        body.Result = result;
        body.ResultStatus = resultStatus;
        body.OrderId = orderId;
        Body = body;
    }
}
