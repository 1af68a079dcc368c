package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

import org.json.JSONObject;

/**
 * @注释: 支付
 * The pay screen PayNavigator opens, driven by PayPresenter's results. Pay creates an order for the
 * package (or, with one made, asks again). No payment SDK is here: an order is paid only when the
 * platform says so (queryOrder), and a PayPal token ends as not paid.
 */
public class PayActivityCM extends BaseActivity<PayPresenter> implements PayContract.PayView, View.OnClickListener {

    private PackageInfo packageInfo;
    private TextView status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void handleIntent(Intent intent) {
        packageInfo = (PackageInfo) intent.getSerializableExtra("PACKAGEINFO");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.pay);
        ((TextView) findViewById(R.id.tv_order_info)).setText(packageInfo.dateLife + getString(R.string.day)
                + getString(R.string.cloud_storage) + "  " + packageInfo.price);
        status = (TextView) findViewById(R.id.tv_pay_status);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (presenter.orderId == null) {
            PlatformModule.getInstance().createOrder(presenter.deviceId, packageInfo.planId);
        } else {
            startPayment();
        }
    }

    @Override
    public void showOrderInfo(JSONObject result) {
        ((TextView) findViewById(R.id.tv_order_info)).setText(result.toString());
    }

    @Override
    public void onOrderCreated(String orderId) {
        presenter.orderId = orderId;
        onPayFailed();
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
        status.setText(getString(R.string.order_status, presenter.orderId, getString(R.string.pay_success)));
    }

    @Override
    public void onPayFailed() {
        status.setText(getString(R.string.order_status, presenter.orderId, getString(R.string.pay_failed)));
    }
}
