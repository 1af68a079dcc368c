/*
 * Adapts the settings screen to a second layout. It reads a DEV_TYPE extra, hides many of the
 * parent's groups, and adds a battery icon, an LED notice toggle, a device-name row, software rows
 * and a night-vision choice dialog. Where its callback overrides call super, the parent's logic
 * runs first and is then corrected here, so the final visibility is decided in this class. Click
 * handling dispatches by view id and passes any id it does not handle to the parent's onClick. The
 * night dialog lives in a field that nightOptionListener clears after each choice.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.DevParamInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.setting.access.AccessActivityCM;
import com.zaldefen.ulifeplus.ui.setting.audio.AudioNoticeActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.zaldefen.ulifeplus.ui.setting.record.TFRecordActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityNew;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * @desc 设置主界面
 */

public class DevSettingActivityCM extends DevSettingActivity {

    /**
     * Public type values. Whatever type start receives is stored in devType and forwarded to
     * DevInfoActivityCM.startWithType.
     */
    public static int DEV_TYPE_FIRST = 1;
    public static int DEV_TYPE_SECOND = 2;

    /**
     * These rows are found in initViews with findViewById rather than bound, for the reason given
     * there.
     */
    SettingItemView sivLenNotice;
    SettingItemView sivBattery;
    SettingItemView sivAudio;
    @BindView(R.id.siv_audio_notice)
    SettingItemView siv_audio_notice;
    @BindView(R.id.siv_dev_name)
    SettingItemView mSivDevName;
    @BindView(R.id.siv_xt_soft)
    SettingItemView mSivXtSoft;
    @BindView(R.id.siv_yy_soft)
    SettingItemView mSivYySoft;
    /**
     * Has the same view id as the parent's mSivNight; references in this class resolve to this
     * field.
     */
    @BindView(R.id.siv_night)
    SettingItemView mSivNight;

    @BindView(R.id.ll_name)
    LinearLayout ll_name;

    @BindView(R.id.ll_devinfo)
    LinearLayout ll_devinfo;


    /**
     * Comes from the DEV_TYPE extra; it is -1 when the activity was started without it, as through
     * the parent's start.
     */
    int devType;

    public static void start(Activity context, String deviceId, int type) {
        Intent intent = new Intent(context, DevSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("DEV_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {
        devType = intent.getIntExtra("DEV_TYPE", -1);

    }

    /**
     * These views are looked up before super.initViews, because that call starts presenter loading.
     * The callbacks from that loading (showDevParamInfo, setLedChecked, showUnownedView) use these
     * fields.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {

        sivBattery = findViewById(R.id.siv_battery);
        // The battery icon stays invisible until showDevParamInfo receives non-null info.
        sivBattery.setIvRightVisible(View.INVISIBLE);
        sivAudio = findViewById(R.id.siv_audio_notice);

        sivLenNotice = findViewById(R.id.siv_len_notice);
        sivLenNotice.setVisibility(View.GONE);
        super.initViews(savedInstanceState);
        // Hides groups this layout does not offer, once super.initViews has set its own defaults.
        mLlPartCloud.setVisibility(View.GONE);
        mLlPartLight.setVisibility(View.GONE);
        mSivLightTime.setVisibility(View.GONE);
        mSivSoothingMusic.setVisibility(View.GONE);
        mSivAlexa.setVisibility(View.GONE);
        mLlPartTf.setVisibility(View.GONE);
        mLlPartShare.setVisibility(View.GONE);
        mSivWifiSetting.setVisibility(View.GONE);

        mSivNight.setVisibility(View.VISIBLE);
        // Registered after super.initViews, so the LED notice row joins the parent's seven toggle
        // rows in onCheckedChanged.
        sivLenNotice.setOnCheckedChangeListener(this);
    }

    @Override
    public void showDevParamInfo(DevParamInfo info) {
        // Null info leaves the icon invisible. Levels 0 and 10 both use the low icon, and 25, 50,
        // 75 and 100 each have their own. Any other value, such as 60, makes the icon visible but
        // keeps whatever drawable it already had.
        if (info != null) {
            sivBattery.setIvRightVisible(View.VISIBLE);
            switch (info.batteryLevel) {
                case 0:
                    sivBattery.setRightImageViewDrawable(R.drawable.ic_battery_low);
                    break;
                case 10:
                    sivBattery.setRightImageViewDrawable(R.drawable.ic_battery_low);
                    break;
                case 25:
                    sivBattery.setRightImageViewDrawable(R.drawable.ic_battery_25);
                    break;
                case 50:
                    sivBattery.setRightImageViewDrawable(R.drawable.ic_battery_50);
                    break;
                case 75:
                    sivBattery.setRightImageViewDrawable(R.drawable.ic_battery_75);
                    break;
                case 100:
                    sivBattery.setRightImageViewDrawable(R.drawable.ic_battery_full);
                    break;
            }
        }

    }

    @Override
    public void showDevCap(Device device, DevCap devCap) {
        // The parent runs first and is overridden below. With a null DevCap the parent calls
        // showUnownedView, which this class overrides to hide sivLenNotice; even so, the LED and
        // audio notice rows are made visible further down in every case.
        super.showDevCap(device, devCap);
        // With an SD card, the toggle row gives way to a click row that opens TFRecordActivityCM.
        if (devCap != null && devCap.hasSdCard) {
            mSivTfRecord.setVisibility(View.GONE);
            mSivTfRecordClickItem.setVisibility(View.VISIBLE);
            mSivTfRecordClickItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TFRecordActivityCM.start(DevSettingActivityCM.this, presenter.deviceId);
                }
            });


        }
        siv_audio_notice.setVisibility(View.VISIBLE);

        sivLenNotice.setVisibility(View.VISIBLE);

        // The device here comes from DeviceManager, not from the argument; if it is missing, the
        // SD-card rows stay as set above. Example: hasSdCard true with productType 1 leaves the
        // click row visible, while productType 2 hides it.
        Device pdevice = DeviceManager.getInstance().getDevice(presenter.deviceId);

        //门铃屏蔽tf卡功能
        if (pdevice != null && pdevice.productType == 2) {
            mSivTfRecord.setVisibility(View.GONE);
            mSivTfRecordClickItem.setVisibility(View.GONE);
        }
        // Repeats the hiding from initViews, because super.showDevCap may have made these visible.
        // The camera group and TF toggle are also hidden here.
        mLlPartCloud.setVisibility(View.GONE);
        mLlPartLight.setVisibility(View.GONE);
        mSivLightTime.setVisibility(View.GONE);
        mSivSoothingMusic.setVisibility(View.GONE);
        mSivAlexa.setVisibility(View.GONE);
        mLlPartTf.setVisibility(View.GONE);
        mLlPartShare.setVisibility(View.GONE);
        mSivWifiSetting.setVisibility(View.GONE);
        // The camera group ends hidden, overriding what the parent's showDevCap and
        // setControlsEnabled set.
        mLlPartCamera.setVisibility(View.GONE);
        mSivTfRecord.setVisibility(View.GONE);
    }


    @Override
    public void onCheckedChanged(SettingItemView settingItemView, boolean isChecked) {
        // Matches the parent's dispatch plus siv_len_notice. Both siv_len_notice and siv_led send
        // requestLedSwitch, while setLedChecked only updates sivLenNotice.
        switch (settingItemView.getId()) {
            case R.id.siv_pir:
                presenter.requestPirDetect(isChecked);
                break;
            case R.id.siv_len_notice:
                presenter.requestLedSwitch(isChecked);
                break;
            case R.id.siv_tf_record:
                presenter.requestRecord(isChecked);
                break;
            case R.id.siv_camera_switch:
                presenter.requestSwitch(isChecked);
                break;
            case R.id.siv_mic:
                presenter.requestMicSwitch(isChecked);
                break;
            case R.id.siv_net:
                presenter.onRecordToggled(isChecked);
                break;
            case R.id.siv_led:
                presenter.requestLedSwitch(isChecked);
                break;
            case R.id.siv_mirror:
                presenter.requestVideoMode(isChecked);
                break;
        }
    }


    @Override
    public void showDevInfo(String devId, String softTime) {
        mSivXtSoft.setRightText(devId);
        mSivYySoft.setRightText(softTime);
    }


    @Override
    public void showUnownedView() {
        // Keeps the parent's hiding and also hides the LED notice row.
        super.showUnownedView();
        sivLenNotice.setVisibility(View.GONE);
    }


    @Override
    public void setLedChecked(boolean isChecked) {
        sivLenNotice.setChecked(isChecked);
    }

    @Override
    public void setDoorbellChecked(boolean isChecked) {
        // Shown as text on the audio notice row rather than as a switch state.
        String text = isChecked ? getString(R.string.open) : getString(R.string.subdev_setting_md_value_off);
        siv_audio_notice.setRightText(text);
    }


    @Override
    public void showNightSwitch(int nightSw, int nightMode) {
        // nightMode 1 takes priority over nightSw. Given as (nightSw, nightMode): (0, 1) reads
        // auto, (1, 0) open, and (0, 0) or any other nightSw with mode 0 reads off.
        String value;
        if (nightMode == 1) {
            value = getString(R.string.night_auto);
        } else {
            if (nightSw == 1) {
                value = getString(R.string.open);
            } else {
                value = getString(R.string.subdev_setting_md_value_off);
            }
        }
        mSivNight.setRightText(value);
    }

    /**
     * Null until showNightDialog builds a dialog, and null again after each choice.
     */
    Dialog nightDialog;


    /**
     * Maps each dialog button to a (mode, nightSw) pair: auto (1, 0), close (0, 0), open (0, 1).
     * Cancel and unknown ids use -1, which skips the request. setNightSwitchState takes mode
     * first, the reverse of showNightSwitch's order.
     */
    View.OnClickListener nightOptionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int mode;
            int nightSw;
            switch (v.getId()) {
                case R.id.tv_cancel:
                    mode = -1;
                    nightSw = -1;
                    break;
                case R.id.tv_auto:
                    nightSw = 0;
                    mode = 1;
                    break;
                case R.id.tv_close:
                    nightSw = 0;
                    mode = 0;
                    break;
                case R.id.tv_open:
                    nightSw = 1;
                    mode = 0;
                    break;
                default:
                    mode = -1;
                    nightSw = -1;
                    break;
            }
            // The dialog is dismissed and cleared before the request, so the next showNightDialog
            // call builds a fresh one.
            nightDialog.dismiss();
            nightDialog = null;
            if (mode != -1) {
                presenter.setNightSwitchState(mode, nightSw);
            }
        }
    };

    public void showNightDialog() {
        // A new dialog is built on every call unless one is already showing; the field points to the latest one.
        if (nightDialog != null && nightDialog.isShowing()) {
            return;
        }
        nightDialog = new Dialog(this);
        nightDialog.setContentView(R.layout.night_setting);
        // The night_setting layout must contain all four ids, because each result is used without
        // a null check.
        View tvCancel = nightDialog.findViewById(R.id.tv_cancel);
        View tvOpen = nightDialog.findViewById(R.id.tv_open);
        View tvClose = nightDialog.findViewById(R.id.tv_close);
        View tvAuto = nightDialog.findViewById(R.id.tv_auto);
        tvOpen.setOnClickListener(nightOptionListener);
        tvClose.setOnClickListener(nightOptionListener);
        tvAuto.setOnClickListener(nightOptionListener);
        tvCancel.setOnClickListener(nightOptionListener);
        nightDialog.show();
    }


    @Override
    public void setUpgradeAvailable(boolean avaiable) {
        // The info row's new tag (SettingItemView.setIndicatorVisibility) marks an available update.
        mSivDevInfo.setIndicatorVisibility(avaiable ? View.VISIBLE : View.GONE);
    }


    @Override
    @OnClick({R.id.siv_time_setting, R.id.siv_audio_notice, R.id.siv_night, R.id.siv_dev_info, R.id.siv_share, R.id.siv_alexa, R.id.siv_dev_name})
    public void onClick(View view) {
        // Device info also receives devType. Every other id goes through the switch: siv_night
        // opens the dialog, siv_alexa opens AccessActivityCM instead of the parent's Alexa screen,
        // and siv_time_setting falls through to super.onClick.
        if (view.getId() == R.id.siv_dev_info) {
            DevInfoActivityCM.startWithType(this, presenter.deviceId, devType);
        } else
            switch (view.getId()) {
                case R.id.siv_dev_name:
                    ModifyDevNameActivityCM.start(this, presenter.deviceId);
                    break;
                case R.id.siv_night:
                    showNightDialog();
                    break;
                case R.id.siv_audio_notice:
                    AudioNoticeActivityCM.start(this, presenter.deviceId);
                    break;
                case R.id.siv_share:
                    ShareActivityNew.start(this, presenter.deviceId);
                    break;
                case R.id.siv_alexa:
                    AccessActivityCM.start(this, presenter.deviceId);
                    break;
                default:
                    super.onClick(view);
                    break;
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the row follows presenter.device after returning from
        // another screen such as the name editor.
        mSivDevName.setLeftText(presenter.device.deviceName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
