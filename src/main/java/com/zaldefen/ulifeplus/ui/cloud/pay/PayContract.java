/*
 * Callbacks PayPresenter uses to drive the pay screen: order creation, receipt of a PayPal token,
 * order status queries, and the final paid or failed state.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import org.json.JSONObject;

/**
 * @注释: 定义支付view
 */

public class PayContract {
    interface PayView{
        void showOrderInfo(JSONObject result);
        void onOrderCreated(String orderId);
        void onPaypalTokenReceived(String paypalToken);
        void startPayment();
        void onPaySuccess();
        void onPayFailed();
    }
}
