/*
 * Receives platform replies for the pay flow and turns them into pay screen calls, acting only on
 * replies whose response code is 0. A created order's id is stored in orderId, and the view then
 * queries that order. A queryOrder reply that is not paid schedules view.startPayment again two
 * seconds later, up to three times in all for this presenter. An Alipay result posted to the
 * handler is verified through verifyAliOrder, and a successful verification triggers the same
 * order query. The free path runs freeOrderCreate, then paymentFree, then reports success.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.cloud.result.AliOrderInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.FreeOrderCreateResult;
import com.zaldefen.ulifeplus.data.cloud.result.OrderQueryResult;
import com.zaldefen.ulifeplus.data.cloud.result.PaypalTokenResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.WeixinOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.PayResult;

import java.util.Map;

/**
 * @注释: 支付展示
 */

public class PayPresenter extends BasePresenter<PayContract.PayView> {
    /**
     * Set only when a createOrder result arrives. A later verifyAliOrder result uses it to query
     * the order.
     */
    String orderId;

    /**
     * Counts delayed re-queries. It is only ever incremented, so once it reaches 3 an unpaid
     * status schedules nothing more.
     */
    private int queryRetryCount = 0;
    private static final int SDK_PAY_FLAG = 1;
    //支付宝支付结果
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast unchecked to a map of strings, so any message with this flag
                    // must carry one.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /*
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。*/
                    String info = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // A 9000 status is not treated as paid here. The result is first sent to
                        // the server for verification.
                        handleAlipayResult(payResult);
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        view.onPayFailed();
                    }
                    break;
                }

            }
        }
    };

    @Override
    public void onResponse(PlatResult response) {
        PlatResult.PlatCmd cmd = response.getCmd();
        // Replies with a non-zero code fall through with no view call.
        if (response.getResponseCode() == 0) {
            if (cmd == PlatResult.PlatCmd.createOrder) {
                // The cast assumes a createOrder reply is a CreateOrderResult. The stored id is
                // used by startPayment, by the query after a verified Alipay result, and by the
                // status text in onPayFailed and onPaySuccess.
                orderId=((CreateOrderResult) response).orderId;
                //创建订单的时候请求服务器返回的结果
                view.onOrderCreated(orderId);
            } else if (cmd == PlatResult.PlatCmd.createWeixinOrder) {
                WeixinOrderResult weixinOrderResult = (WeixinOrderResult) response;
                // The Weixin order id is not stored here. PayActivityCM.onOrderCreated writes it
                // into orderId itself.
                view.onOrderCreated(weixinOrderResult.orderId);
            } else if (cmd == PlatResult.PlatCmd.getPaypalToken) {
                PaypalTokenResult tokenResult = (PaypalTokenResult) response;
                view.onPaypalTokenReceived(tokenResult.token);
            } else if (cmd == PlatResult.PlatCmd.paypalServerPay) {
                // A server-side PayPal payment reply leads straight to an order status query.
                view.startPayment();
            } else if (cmd == PlatResult.PlatCmd.getAliOrderInfo) {
                AliOrderInfoResult result = (AliOrderInfoResult) response;
            } else if (cmd == PlatResult.PlatCmd.verifyAliOrder) {
                VerifyAliOrderResult result = (VerifyAliOrderResult) response;
                if (response.getResponseCode() == 0) {
                    //充值成功后应该清除数据
                    PlatformModule.getInstance().queryOrder(orderId);
                }
            } else if (cmd == PlatResult.PlatCmd.queryOrder) {
                if ("1".equals(((OrderQueryResult) response).status)) { //支付成功
                    view.onPaySuccess();
                } else { //支付中,查询次数小于3次则继续查询3次
                    // Example: three unpaid replies schedule retries as the count goes to 1, 2 and
                    // 3, each 2000 ms later. A fourth unpaid reply ends polling with no view call,
                    // so the last status text stays on screen.
                    if (queryRetryCount < 3) {
                        queryRetryCount++;
                        // The runnable calls view.startPayment, which in PayActivityCM sends
                        // queryOrder again, and that reply comes back into this branch.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.startPayment();
                            }
                        }, 2000);
                    }
                }
            } else if (cmd == PlatResult.PlatCmd.freeOrderCreate) {
                if (response.getResponseCode() == 0) { //获取免费体验
                    FreeOrderCreateResult mfreeOrderCreateResult = (FreeOrderCreateResult) response;
                    if (!TextUtils.isEmpty(mfreeOrderCreateResult.getOrderId())) {
                        // The free order's id comes from this result rather than from orderId, and
                        // is paid only when non-empty.
                        PlatformModule.getInstance().paymentFree(mfreeOrderCreateResult.getOrderId());
                    }
                } else { //下单失败
                    view.onPayFailed();
                }
            } else if (cmd == PlatResult.PlatCmd.paymentFree) {
                if (response.getResponseCode() == 0) { //免费成功
                    view.onPaySuccess();
                } else {
                    view.onPayFailed();
                }
            }
        }
    }

    //支付宝验证
    public void handleAlipayResult(PayResult result) {
        // Passes the result string, the status code and the memo, in that order, to
        // verifyAliOrder.
        String alipayResult = result.getResult();
        String signature = result.getResultStatus();
        String orderID = result.getMemo();

        // The verification reply returns to onResponse under the verifyAliOrder command.
        PlatformModule.getInstance().verifyAliOrder(alipayResult, signature, orderID);
    }

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }
}
