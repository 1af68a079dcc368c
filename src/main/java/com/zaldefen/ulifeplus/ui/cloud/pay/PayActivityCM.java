package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

import org.json.JSONObject;

/**
 * @注释: 支付
 * The pay screen PayNavigator opens, driven by PayPresenter's results. No payment SDK is here: an
 * order is paid only when the platform says so (queryOrder), and a PayPal token ends as not paid.
 */
public class PayActivityCM extends BaseActivity<PayPresenter> implements PayContract.PayView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.pay);
    }

    @Override
    public void showOrderInfo(JSONObject result) {
        ((TextView) findViewById(R.id.tv_order_info)).setText(result.toString());
    }

    @Override
    public void onOrderCreated(String orderId) {
        presenter.orderId = orderId;
        startPayment();
    }

    @Override
    public void onPaypalTokenReceived(String paypalToken) {
        onPayFailed();
    }

    /** Asks the platform whether the order is paid; PayPresenter asks again while it is pending. */
    @Override
    public void startPayment() {
        PlatformModule.getInstance().queryOrder(presenter.orderId);
    }

    @Override
    public void onPaySuccess() {
        showToast(R.string.pay_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayFailed() {
        showToast(R.string.pay_failed);
    }
}
