/*
 * Shows three BindStatusView steps while BindDevicePresenter binds the new device, and reacts to
 * the presenter's callbacks. initViews registers with EventBus, starts binding and resets the
 * steps. A network-change event restarts binding, and onStop stops it. onDestroy unregisters,
 * cancels the delayed navigation, closes the fail dialog and releases the presenter. On success
 * all steps update and navigation follows a second later. On failure the steps hide and a retry
 * button appears; showRetryButton also opens a dialog that restarts the add flow.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.events.MessageEvent;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.BindStatusView;
import com.zaldefen.ulifeplus.views.DialogHelper;
import com.targa.silvercrest.wifi.doorbell.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindDeviceActivity extends BaseActivity<BindDevicePresenter> implements BindDeviceContract.StatusView {

  @BindView(R.id.tv_time_out)
  TextView mTvTimeOut;
  @BindView(R.id.bsv_wifi_step_1)
  BindStatusView mBsvWifiStep1;
  @BindView(R.id.bsv_wifi_step_2)
  BindStatusView mBsvWifiStep2;
  @BindView(R.id.bsv_wifi_step_3)
  BindStatusView mBsvWifiStep3;
  @BindView(R.id.btn_lan_scan)
  Button mBtnLanScan;

  private Dialog bindFailDialog;
  /**
   * Posts the delayed navigation. onDestroy clears its queue so navigateAfterAdd cannot run after
   * the activity is destroyed.
   */
  private final Handler mHandler = new Handler();


  private void showBindFailDialog() {
    View dView = LayoutInflater.from(this).inflate(R.layout.dialog_bind_faile, null);
    ImageView gifImg = (ImageView) dView.findViewById(R.id.gif_img);
    Glide
      .with(this)
      .load(R.drawable.voice)
      .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gifImg);
    // Any dialog already open is closed before the field is replaced, so onDestroy's dismiss
    // reaches the one currently showing.
    if (bindFailDialog != null && bindFailDialog.isShowing()) {
      bindFailDialog.dismiss();
    }
    bindFailDialog = DialogHelper.createDialog(BindDeviceActivity.this, dView);
    bindFailDialog.show();
    dView.findViewById(R.id.heard_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        bindFailDialog.dismiss();
        // Restarts the add flow at AddDevActivityCM with from 1 and closes this screen.
        AddDevActivityCM.start(BindDeviceActivity.this,1);
        BindDeviceActivity.this.finish();
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bind_device;
  }

  @Override
  protected void handleIntent(Intent intent) {

  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    // @Subscribe methods receive events only while registered. This registration pairs with
    // unregister in onDestroy.
    EventBus.getDefault().register(this);
    setTitleText(R.string.set_wifi);
    presenter.startBind();

    showScanStarting();
  }

  @Override
  public void updateBindProgress(boolean isSuccess) {
    if (isSuccess) {
      mBsvWifiStep1.setBindStatus(102);
      mBsvWifiStep2.setBindStatus(102);
      mBsvWifiStep3.setBindStatus(102);

      mBsvWifiStep1.setVisibility(View.VISIBLE);
      mBsvWifiStep2.setVisibility(View.VISIBLE);
      mBsvWifiStep3.setVisibility(View.VISIBLE);

      // The 1000 ms delay keeps the all-complete state on screen before navigateAfterAdd runs.
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          BindDeviceActivity.this.navigateAfterAdd();
        }
      },1000);
    } else {

      // On failure the steps are hidden and the button becomes a retry button. Unlike
      // showRetryButton, no dialog opens.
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

  @Override
  public void showRetryButton() {
    mBsvWifiStep1.setBindStatus(100);
    mBsvWifiStep2.setBindStatus(100);
    mBsvWifiStep3.setBindStatus(100);

    mBsvWifiStep1.setVisibility(View.INVISIBLE);
    mBsvWifiStep2.setVisibility(View.INVISIBLE);
    mBsvWifiStep3.setVisibility(View.INVISIBLE);

    mBtnLanScan.setText(R.string.retry_scan_add_connect);
    mBtnLanScan.setEnabled(true);
    mBtnLanScan.setVisibility(View.VISIBLE);
    // After the same view reset, with a different button label, this also opens the fail dialog.
    showBindFailDialog();
  }

  /**
   * Returns the steps to the starting pattern and hides and disables the button while binding
   * runs. It also shows the timeout text, whose click opens the fail dialog.
   */
  @Override public void showScanStarting() {
    mBsvWifiStep1.setBindStatus(101);
    mBsvWifiStep2.setBindStatus(100);
    mBsvWifiStep3.setBindStatus(100);

    mBsvWifiStep1.setVisibility(View.VISIBLE);
    mBsvWifiStep2.setVisibility(View.VISIBLE);
    mBsvWifiStep3.setVisibility(View.VISIBLE);

    mBtnLanScan.setText(R.string.scan_starting_connect);
    mBtnLanScan.setEnabled(false);
    mBtnLanScan.setVisibility(android.view.View.INVISIBLE);
    mTvTimeOut.setVisibility(View.VISIBLE);
  }

  /**
   * Advances steps one and two by one stage each. The button and the timeout text keep their
   * current state.
   */
  @Override public void showConnecting() {
    mBsvWifiStep1.setBindStatus(102);
    mBsvWifiStep2.setBindStatus(101);
    mBsvWifiStep3.setBindStatus(100);

    mBsvWifiStep1.setVisibility(View.VISIBLE);
    mBsvWifiStep2.setVisibility(View.VISIBLE);
    mBsvWifiStep3.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    mHandler.removeCallbacksAndMessages(null);
    if (bindFailDialog != null && bindFailDialog.isShowing()) {
      bindFailDialog.dismiss();
    }
    if (presenter != null) {
      presenter.release();
    }
  }

  @Subscribe
  public void onNetChange(MessageEvent.NotifyNet notifyNet) {
    if (presenter != null) {
      // stopBind ends the current bind before startBind begins a new one.
      presenter.stopBind();
      presenter.startBind();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (presenter != null) {
      presenter.stopBind();
    }
  }

  @OnClick
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_time_out:
        showBindFailDialog();
        break;
      case R.id.btn_lan_scan:
        // Starts a new bind and returns the views to the starting state, which hides the button
        // again.
        presenter.startBind();
        showScanStarting();

        break;
    }
  }
}
