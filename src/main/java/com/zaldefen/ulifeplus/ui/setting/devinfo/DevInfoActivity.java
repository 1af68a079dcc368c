/*
 * Device settings screen that shows the name, id, type, Wi-Fi, software versions, anti-flicker
 * frequency and TF card space, filled in by DevInfoPresenter through the IDevInfoView callbacks.
 * Clicks lead to name editing, the stream password, the frequency choice, SD formatting and, once
 * setUpdateAvailable enables it, a firmware upgrade dialog. The upgrade path shares showProgress
 * and timeoutHandler. Confirming an upgrade sets showProgress, and from then on each start or
 * percentage report shows the progress dialog and queues a timeout. Dismissing or cancelling that
 * dialog clears showProgress and all queued timeouts.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.zaldefen.ulifeplus.views.UpdateProgressDialog;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * 设备设置界面
 *
 */
public class DevInfoActivity extends BaseActivity<DevInfoPresenter> implements View.OnClickListener, DevInfoContract.IDevInfoView {

    @BindView(R.id.back_img) ImageView mBackImg;
    @BindView(R.id.text_title) TextView mTextTitle;
    @BindView(R.id.right_img) ImageView mRightImg;
    @BindView(R.id.siv_dev_name) SettingItemView mSivDevName;
    @BindView(R.id.siv_wifi_name) SettingItemView mSivWifiName;
    @BindView(R.id.siv_container) LinearLayout mLlCameraInfo;
    @BindView(R.id.siv_dev_id) SettingItemView mSivDevId;
    @BindView(R.id.siv_dev_type) SettingItemView mSivDevType;
    @BindView(R.id.siv_yy_soft) SettingItemView mSivYySoft;
    @BindView(R.id.tv_stream_password_setting) TextView mTvStreamPswSetting;
    @BindView(R.id.siv_stream_psw_setting) SettingItemView mSivStreamPswSetting;
    @BindView(R.id.siv_xt_soft) SettingItemView mSivXtSoft;
    @BindView(R.id.siv_used_space) SettingItemView mSivUsedSpace;
    @BindView(R.id.siv_unuseed_space) SettingItemView mSivUnUseedSpace;
    @BindView(R.id.siv_shan) SettingItemView mSivShan;
    @BindView(R.id.btn_format_sd) Button mBtnFormatSd;
    @BindView(R.id.tv_dev_info_tf) TextView mTvDevInfoTf;

    private UpdateProgressDialog progressDialog;
    private Dialog updateSuccessDialog;

    /**
     * Frequency values as passed to setFrequency. 0 means automatic and disables the flicker item.
     */
    final int FREQ_AUTO = 0;
    final int FREQ_60HZ = 60;
    final int FREQ_50HZ = 50;

    private final int MSG_TIMEOUT = 100;
    /**
     * Each queued MSG_TIMEOUT that survives its 3000 ms delay calls presenter.upgrade(false).
     * Every cancel path removes all queued ones first.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMEOUT:
                    presenter.upgrade(false);
                    break;
            }
        }
    };
    /**
     * Set when the user confirms an upgrade and cleared when the progress dialog is dismissed or
     * cancelled. The dialog is shown and a timeout queued only while this is true.
     */
    private boolean showProgress = false;

    public static void start(Activity activity, String deviceId) {
        // Always opens the CM subclass without a DEV_TYPE extra, so its devType is -1.
        Intent intent= new Intent(activity,DevInfoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_dev_info_actiivty;
    }

    @Override protected void handleIntent(Intent intent) { }

    @Override protected void initViews(Bundle bundle) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.setting_dev_info);
        mRightImg.setVisibility(View.GONE);
        // Stays disabled until setFrequency reports a fixed frequency.
        mSivShan.setEnabled(false);
        // Stays invisible until setTfCardInfo reports a card.
        mBtnFormatSd.setVisibility(View.INVISIBLE);

        presenter.loadDeviceInfo();

        // presenter.caps is read right after loadDeviceInfo, so this relies on it being non-null
        // by then. Multi-split devices hide the camera info container.
        if (presenter.caps.isMultiSplit) {
            mLlCameraInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDevName(String devName) {
        mSivDevName.setLeftText(devName);
    }

    @Override
    public void setDeviceInfo(String deviceId, DevCap caps) {
        mSivDevId.setRightText(deviceId);
        // 是否支持设置码流密码
        if (caps != null && caps.isSupportStreamPsw) {
            // The stream-password rows are only ever made visible here. A later call without
            // support leaves them shown.
            mTvStreamPswSetting.setVisibility(View.VISIBLE);
            mSivStreamPswSetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSoftVersions(String softVersion, String appSoftVersion) {
        mSivXtSoft.setRightText(softVersion);
        mSivYySoft.setRightText(appSoftVersion);
    }

    @Override
    public void setUpdateAvailable(boolean available) {
        mSivYySoft.setIndicatorVisibility( available ? View.VISIBLE : View.GONE);
        // The listener is added only when an update exists. A later false hides the indicator but
        // leaves the listener, and onClick then returns early unless upgradeInfo has a newVersion.
        if(available) mSivYySoft.setOnClickListener(this);
    }

    @Override
    public void onUpdateProgress(int progress) {
        // 0 and values of 100 or more are progress reports: 0 means starting, and n ≥ 100 means n
        // − 100 percent. Values 1 to 99 end the upgrade: the dialog is dismissed, 1 to 3 show an
        // error, and 4 or 5 mean success.
        if(progress == 0 || progress >= 100) {
            // Created once and reused for later upgrades, so its listeners are set only once.
            if(progressDialog == null){
                progressDialog = new UpdateProgressDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 进度条取消时，移除超时处理
                        timeoutHandler.removeMessages(MSG_TIMEOUT);
                        showProgress = false;
                    }
                });
                progressDialog.setOnCancelUpdateClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击取消，取消下载，并且移除超时
                        progressDialog.dismiss();
                        timeoutHandler.removeMessages(MSG_TIMEOUT);
                        showProgress = false;
                        presenter.cancelUpgrade();
                    }
                });
            }

            // Each report received while showProgress is true re-shows the dialog and queues one
            // more timeout message 3000 ms ahead.
            if(showProgress) {
                progressDialog.show();
                //延迟发送信息
                timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, 3000);
            }

            if(progress == 0){
                progressDialog.setProgress(progress, 100);
            }else{
                if(progress == 130){    // 130：当前进度不低于30时在其基础上加5，上限98
                    // With the dialog at 40, 130 becomes 145 and shows 45. At 20 it stays 130 and
                    // shows 30. At 95 it becomes 200, is capped to 198, and shows 98.
                    int temp = progressDialog.getProgress();
                    if( temp >=30){
                        progress = temp+105;
                    }
                    if(progress > 198){
                        progress = 198;
                    }
                }
                // Removes the offset, so 175 shows 75 of 100.
                progressDialog.setProgress(progress - 100, 100);
            }
        } else {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Values 6 to 99 only dismiss the dialog and show no message.
            if(progress == 1){
                showToast(getString(R.string.update_dev_soft_param_error));
            }else if( progress == 2){
                showToast(getString(R.string.update_dev_soft_thread_error));
            }else if(progress == 3){
                showToast(getString(R.string.update_dev_soft_check_error));
            }else if(progress == 4 || progress ==5) {
                //升级成功，提示重连登录；
                presenter.onUpgradeFinished();
                // Created once and not cancellable, so its OK button is the only way out. That
                // button opens MainActivityCM and finishes this screen.
                if (updateSuccessDialog == null) {
                    updateSuccessDialog = new Dialog(this, R.style.loading_dialog);
                    updateSuccessDialog.setContentView(R.layout.item_down_load_success_dialog);
                    updateSuccessDialog.setCancelable(false);
                    updateSuccessDialog.setCanceledOnTouchOutside(false);
                    updateSuccessDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateSuccessDialog.dismiss();
                            startActivity(new Intent(DevInfoActivity.this, MainActivityCM.class));
                            finish();
                        }
                    });
                }
                updateSuccessDialog.show();
            }
        }
    }

    @Override
    public void onUpdateRequestFailed(int result) {
        showToast(getString(R.string.sofe_update_request_failed));
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override public void setDevType(String devType) {
        mSivDevType.setRightText(devType);
    }

    @Override
    public void setWifiName(String name) { mSivWifiName.setRightText(name); }

    @Override
    public void setGatewayVersion(String version) { }

    @Override
    public void setFrequency(int fre) {
        // 0 shows the auto label and disables the item, so it takes no clicks. Any other value,
        // for example 50, shows "50Hz" and enables the item so the user can pick a frequency.
        if(fre == FREQ_AUTO){
            mSivShan.setRightText(getString(R.string.night_auto));
            mSivShan.setEnabled(false);
        }else {
            mSivShan.setRightText(fre + "Hz");
            mSivShan.setEnabled(true);
        }
    }

    @Override
    public void setTfCardInfo(int tfCardlevel, String used, String un) {
        // A negative level means there is no card. The header switches to the no-card text and
        // formatting is hidden, while the space rows keep their previous text.
        if(tfCardlevel < 0){
            mTvDevInfoTf.setText(R.string.no_tf_card);
            mBtnFormatSd.setVisibility(View.INVISIBLE);
        }else{
            mTvDevInfoTf.setText(R.string.tf_card);
            mSivUsedSpace.setRightText(used);
            mSivUnUseedSpace.setRightText(un);
            mBtnFormatSd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ButterKnife routes clicks on the five annotated ids here. siv_yy_soft and siv_gate_ver
     * arrive only through setOnClickListener(this) when an update is available.
     */
    @Override
    @OnClick({R.id.back_img, R.id.siv_dev_name, R.id.siv_stream_psw_setting, R.id.siv_shan, R.id.btn_format_sd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.siv_dev_name:
                ModifyDevNameActivityCM.start(this, presenter.deviceId);
                break;

            case R.id.siv_yy_soft:
            case R.id.siv_gate_ver:

                // The upgrade dialog opens only when the presenter holds upgrade info with a new
                // version.
                if(presenter.upgradeInfo == null || null == presenter.upgradeInfo.newVersion)
                    return;
                final Dialog updateDialog = new Dialog(this, R.style.loading_dialog);
                updateDialog.setContentView(R.layout.activity_update);
                ((TextView) updateDialog.findViewById(R.id.tv_versionName)).append("" + presenter.upgradeInfo.newVersion);
                // Adds the firmware description first, then the app description, skipping each one
                // when it is empty.
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(presenter.upgradeInfo.fwDes))
                    sb.append(presenter.upgradeInfo.fwDes + "\n");
                if (!TextUtils.isEmpty(presenter.upgradeInfo.appDes))
                    sb.append(presenter.upgradeInfo.appDes);
                ((TextView) updateDialog.findViewById(R.id.tv_updateContent)).setText(sb.toString());
                updateDialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        // Clears any queued timeout before starting, then sets showProgress so
                        // that the following progress reports show the dialog.
                        timeoutHandler.removeMessages(MSG_TIMEOUT);
                        showProgress = true;
                        presenter.upgrade(true);
                    }
                });
                updateDialog.findViewById(R.id.btn_nextTime).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                    }
                });
                updateDialog.show();
                break;

            case R.id.siv_stream_psw_setting:
                // Request code 1002. This class does not override onActivityResult; the data is
                // shown again through onResume's refresh on return.
                StreamPswActivity.startForResult(this, 1002, presenter.deviceId);
                break;


            case R.id.siv_shan:
                //构造一个选择列表
                int szSelIdx	= presenter.frequency == 60 ? 0 : 1;	//默认没有取到频率的时候是选中50Hz
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Any frequency other than 60, including 0 or one not yet loaded, preselects 50HZ
                // at index 1. Picking the preselected row only closes the dialog. Picking the
                // other row sends 60 for index 0 or 50 for index 1.
                final   int         iDefSelIdx = szSelIdx;
                builder.setSingleChoiceItems(new String[]{"60HZ", "50HZ"}, szSelIdx, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (iDefSelIdx != which)
                            presenter.setFrequency(which == 0 ? 60 : 50);
                    }
                });
                builder.show();
                break;

            case R.id.btn_format_sd:
                // The SD card is formatted only after the user confirms in this dialog.
                final Dialog dialog = new Dialog(this, R.style.loading_dialog);
                dialog.setContentView(R.layout.item_confirm_cancel_dialog);
                ((TextView) dialog.findViewById(R.id.tv_msg)).setText(R.string.confirm_format_tf_card);

                dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 格式化sd卡
                        presenter.formatSdCard();
                    }
                });
                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initViews.
        if(presenter!=null) presenter.refresh();
    }
}
