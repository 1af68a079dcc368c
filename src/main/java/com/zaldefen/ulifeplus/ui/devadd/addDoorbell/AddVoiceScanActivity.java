/*
 * Screen that waits while its presenter connects to the device by its uid and then binds it,
 * showing progress through three step views and a button. initViews sets the title and starts the
 * scan. The presenter then calls onConnected, onFailed, showLoading or showScanTimeout. A
 * successful bind clears the AP flag, calls navigateAfterAdd and finishes straight away. A timeout
 * shows a failure dialog, built once and reused, whose button opens the doorbell start screen.
 * onDestroy dismisses the dialog, then stops and releases the presenter, and the release also
 * destroys the shared ApNetUtil instance.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import common.util.log.core.Logger;
import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;
import com.targa.silvercrest.wifi.doorbell.R;

public class AddVoiceScanActivity extends BaseActivity<AddVoiceScanPresenter> implements DoorbellContract.View2 {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.bsv_wifi_step_1)
    BindStatusView mBsvWifiStep1;
    @BindView(R.id.bsv_wifi_step_2)
    BindStatusView mBsvWifiStep2;
    @BindView(R.id.bsv_wifi_step_3)
    BindStatusView mBsvWifiStep3;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;


    @Override
    protected int getLayoutId() {
        // Keeps the display awake while this window is showing, which covers the two-minute
        // connect window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_add_voice_scan_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_by_ap);

        presenter.clear();
        Logger.debug("scan", "initEventAndData");
        // Ignored if a scan is already running. Otherwise it arms the timeout, calls onConnected
        // and starts the connect for the stored devUid.
        presenter.startScan();
    }

    @Override
    public void showLoading(boolean isShowLoading) {
        if (!isShowLoading) {
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);
            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);
            mBtnLanScan.setText(R.string.retry);
            mBtnLanScan.setEnabled(true);
            mBtnLanScan.setVisibility(View.VISIBLE);
        } else {
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);
            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);

            // Cleared before navigateAfterAdd, so whatever that opens reads the flag as false.
            AddDeviceInfo.isAddByAp = false;

            navigateAfterAdd();

            // finish follows navigation, so this screen does not remain behind the next one.
            finish();
        }
    }

    /**
     * Null until the first failure. It is then reused, and onConnected and onDestroy check it
     * before dismissing.
     */
    Dialog dialog;

    /**
     * The dialog and its content are built only on the first call. Later calls reshow the same
     * instance.
     */
    void showFailedDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_ap_add_dev_failed_gosbell, null);

            //将提示中的感叹号替换为图标
            TextView tvTip = (TextView) view.findViewById(R.id.tv_add_dev_ap_tip);
            String str = getString(R.string.add_dev_ap_failed_ti_shi);
            // The tip string must contain '!', since the icon replaces that character. With none,
            // pos is -1 and setSpan rejects the range.
            int pos = str.indexOf("!");
            ImageSpan imageSpan = new ImageSpan(this, R.drawable.ic_door_level);//创建一个 ImageSpan 对象
            SpannableString spannableString = new SpannableString(str);
            // Example: with the '!' at index 10, the span covers [10,11), and
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            spannableString.setSpan(imageSpan, pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spannableString);

            dialog.setContentView(view);

            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog is dismissed first and the flow returns to the doorbell start
                    // screen. This handler does not call finish.
                    openActivity(AddDoorbellStartActivity.class);
                }
            });
        }

        dialog.show();
    }

    @Override
    public void showScanTimeout() {
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        mBtnLanScan.setVisibility(View.VISIBLE);

        showFailedDialog();
    }

    @Override
    public void onConnected() {
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
        mBtnLanScan.setVisibility(View.INVISIBLE);

        mTvTimeOut.setVisibility(View.VISIBLE);

        //重新开始扫描时关闭弹窗
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onFailed() {
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_lan_scan, R.id.tv_time_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lan_scan:
                presenter.startScan();
                break;
            case R.id.tv_time_out: {
                showFailedDialog();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs before the cleanup below.
        super.onDestroy();
        Logger.debug("scan", "onDestroy");
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (presenter != null) {
            // stopScan cancels the timeout and the pending connect. release then runs the base
            // release and destroys the ApNetUtil singleton.
            presenter.stopScan();
            presenter.release();
        }
    }
}
