/*
 * Drives the doorbell Wi-Fi setup screen and shows its progress. On Android 6.0 and later it first
 * asks for coarse location, then starts AddDoorbellWifiScanPresenter. The presenter reports back
 * through the SetWifiContract.View2 callbacks (onConnected, onFailed, showTitle, showLoading,
 * onScanTimeout, onRetry), and each one sets the three BindStatusView step indicators and the
 * retry button to a fixed state. The retry button calls start again. Two dialogs are built on
 * first use and offer a network check, a fresh attempt or a return to AddDoorbellWifiActivity.
 * onDestroy stops the presenter's worker loops and empties its handler queue.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DisplayUtil;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.login.NetCheckActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;
import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

public class AddDoorbellWifiScanActivity extends BaseActivity<AddDoorbellWifiScanPresenter> implements SetWifiContract.View2 {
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
    /**
     * Both dialogs are created on first use and reused on later calls; null means the dialog has
     * not been shown yet.
     */
    Dialog timeOutDialog;
    Dialog addFailedDialog;

    /**
     * Builds the dialog only once. "Add again" dismisses it and calls presenter.start, which sets
     * running back to true and runs the whole hotspot sequence again. The network-check entry
     * opens NetCheckActivity without finishing this screen.
     */
    private void showTimeOutDialog() {
        if (timeOutDialog == null) {
            timeOutDialog = new Dialog(this, R.style.Dialog_FS);
            View layout = LayoutInflater.from(this).inflate(R.layout.dialog_ap_add_dev_time_out, null, false);
            layout.findViewById(R.id.tv_netcheck).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeOutDialog.dismiss();
                    openActivity(NetCheckActivity.class);
                }
            });

            layout.findViewById(R.id.tv_add_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeOutDialog.dismiss();
                    presenter.start();
                }
            });
            timeOutDialog.setContentView(layout);
        }
        timeOutDialog.show();
        // three quarters of the screen width, height wraps the content
        timeOutDialog.getWindow().setLayout((DisplayUtil.getScreenWidth(this) / 4) * 3, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    @Override
    protected int getLayoutId() {
        // The keep-screen-on flag covers the whole setup, which includes many blocking waits of
        // several seconds on the presenter's worker thread.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_add_wifi_scan_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // running is set true before anything else. While the permission prompt is pending, start
        // is deferred to onRequestPermissionsResult.
        presenter.resetRunning();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On Android 6.0 and later the current SSID, which the presenter compares against the
            // hotspot name, is only readable with location permission. Without it, start waits for
            // the user's answer.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                presenter.start();
            }
        } else {
            presenter.start();
        }
        mTextTitle.setText(R.string.wifi_configuration);
        Logger.info("scan", "initEventAndData");
        // Only when the integer resource user_type equals 20 is an extra tip dialog shown; its
        // confirm button just dismisses it.
        if (getResources().getInteger(R.integer.user_type) == 20) {
            View layout = LayoutInflater.from(this).inflate(R.layout.dialog_add_wifi_scan_tip, null, false);
            final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
            dialog.setContentView(layout);
            TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    @Override
    public void showLoading(boolean isLoading) {
        // true is sent by the presenter 8 s after a successful bind, and after a further 1 s the
        // screen navigates on and finishes. false puts the steps back to 100, hides them, and
        // shows an enabled retry button so the user can start over.
        if (isLoading) {
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep2.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);

            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);


            // The 1 s delay lets all three steps show status 102 before navigateAfterAdd leaves
            // this screen; isAddByAp is cleared before navigating.
            final Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AddDeviceInfo.isAddByAp = false;
                    navigateAfterAdd();
                    finish();
                }
            }, 1000);

        } else {
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);
            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);
            mBtnLanScan.setText(R.string.retry);
            mBtnLanScan.setEnabled(true);
            mBtnLanScan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tip string must contain a "!", because indexOf supplies the span start. That single
     * character is drawn as the wifi_signal image. For example, with "!" at index 5, the span
     * covers the range 5 to 6.
     */
    void showAddFailedDialog() {
        if (addFailedDialog == null) {
            addFailedDialog = new Dialog(this, R.style.Dialog_FS);
            addFailedDialog.setCancelable(true);
            addFailedDialog.setCanceledOnTouchOutside(true);
            View layout = View.inflate(AddDoorbellWifiScanActivity.this, R.layout.dialog_ap_add_dev_failed_gosbell, null);
            TextView tvTipTiShi = (TextView) layout.findViewById(R.id.tv_add_dev_ap_tip);
            String content = getString(R.string.add_dev_ap_failed_ti_shi);
            int i = content.indexOf("!");
            ImageSpan imageSpan = new ImageSpan(this, R.drawable.wifi_signal);
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(imageSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTipTiShi.setText(spannableString);

            addFailedDialog.setContentView(layout);
            layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addFailedDialog.dismiss();
                    // Confirm opens AddDoorbellWifiActivity without finishing this screen, so the
                    // user can go back and enter the network details again.
                    openActivity(AddDoorbellWifiActivity.class);
                }
            });
        }
        addFailedDialog.show();
    }

    @Override
    public void showTitle(final CharSequence title) {
        // The presenter calls this from its pool thread, so the work is posted to the UI thread.
        // After the message, showLoading(false) returns the screen to its retry state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(title);
                showLoading(false);
            }
        });
    }

    /**
     * Reached from the presenter's run() once the 240 s registration timeout fires. The steps are
     * reset, the button offers a rescan, and the failed-connection dialog is shown.
     */
    @Override
    public void onScanTimeout() {
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);

        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        mBtnLanScan.setVisibility(View.VISIBLE);

        showAddFailedDialog();
    }

    //已经开始了扫描
    @Override
    public void onConnected() {
        // Step one gets 101 and the others 100. The button is hidden and disabled so a second
        // attempt can't start while one is running. A failed dialog left over from an earlier
        // timeout is closed.
        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);

        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
        mBtnLanScan.setVisibility(View.INVISIBLE);
        if (addFailedDialog != null && addFailedDialog.isShowing()) {
            addFailedDialog.dismiss();
        }
    }

    @Override
    public void onFailed() {
        // Called when the device is found registered, or after a force unbind, just before the
        // bind request is sent: step one moves to 102 and step two to 101.
        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep2.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);

        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep2.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {
        // Called from the worker thread after the phone has rejoined the home network, when the
        // device still needs a forced unbind. This screen is replaced by ForceUnBindActivity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openActivityAndFinish(ForceUnBindActivity.class);
            }
        });
    }

    @OnClick({R.id.btn_lan_scan, R.id.tv_time_out})
    public void onClick(View view) {
        // Both views are wired to this method by the view binding, which also filters out rapid
        // repeat taps.
        switch (view.getId()) {
            case R.id.btn_lan_scan:
                presenter.start();
                break;
            case R.id.tv_time_out:
                showTimeOutDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        Logger.info("scan", "onDestroy");
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (timeOutDialog != null && timeOutDialog.isShowing())
            timeOutDialog.dismiss();
        // stopScan clears running, so the worker thread's loops exit at their next check.
        // releaseHandler drops the pending 240 s timeout and 8 s success callbacks.
        if (presenter != null) {
            presenter.stopScan();
            presenter.releaseHandler();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this existing instance is brought back, running is set again without calling start.
        presenter.running = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 0 matches the request in initViews. An empty result, from a cancelled request,
            // starts nothing.
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.start();
                }
                break;
        }
    }
}
