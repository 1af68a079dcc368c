package com.obravia.platform.api.request;

/**
 * An order for a cloud package (plan) of a device.
 */
public class CreateOrderRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
        public String PlanId;
    }

    public CreateOrderRequest(String deviceId, String planId) {
        super("CreateOrderRequest");
        Body body = new Body();
        body.DeviceId = deviceId;
        body.PlanId = planId;
        Body = body;
    }
}
