/*
 * Settings screen for one sub-device, picked by a device id and channel, that hands every device
 * request to DevChildSettingPresenter and redraws its rows when the presenter calls back through
 * the DevSettingListeners.Listener methods. initViews asks the presenter to load device info, and
 * the replies arrive in onCapability, onSwitch and onNightSwitch, which fill in the battery, the
 * versions, the PIR switch and the night-mode text. A row click opens another settings screen,
 * opens the night-mode dialog or asks the presenter to delete the sub-device. The nightDialog
 * field is shared by showNightDialog, its option listener and onNightSwitch, so a night-mode reply
 * closes the dialog that is open when it arrives.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.model.SubDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.zaldefen.ulifeplus.ui.setting.motion.DevMotionSettingActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

public class DevChildSettingActivity extends BaseActivity<DevChildSettingPresenter> implements DevSettingListeners.Listener, SettingItemView.CheckedChangeListener {

    /**
     * Packs the device id and channel into extras under the keys EXTRA_DEVICE_ID and
     * EXTRA_DEC_CHN; handleIntent in this class does not read them.
     */
    public static void start(Activity activity, String deviceId, int channel) {
        Intent intent = new Intent(activity, DevChildSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        activity.startActivity(intent);
    }

    @BindView(R.id.siv_dev_name)
    SettingItemView mSivDevName;
    @BindView(R.id.siv_move_motion)
    SettingItemView mSivMoveMotion;
    @BindView(R.id.siv_battery)
    SettingItemView mSivBattery;
    @BindView(R.id.siv_xt_soft)
    SettingItemView mSivXtSoft;
    @BindView(R.id.siv_yy_soft)
    SettingItemView mSivYySoft;
    @BindView(R.id.siv_del_dev)
    SettingItemView mSivDelDev;
    @BindView(R.id.siv_night)
    SettingItemView mSivNight;
    @BindView(R.id.siv_pir)
    SettingItemView mSivPir;
    /**
     * Holds the night-mode dialog while it exists; showNightDialog sets it, and it goes back to
     * null on cancel or when an onNightSwitch reply arrives.
     */
    Dialog nightDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_child_setting_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.set);
        // The battery icon stays hidden until setBatteryLevel makes it visible with a real
        // reading.
        mSivBattery.setIvRightVisible(View.INVISIBLE);
        // The PIR row is the only row that reports switch changes, and they go to
        // onCheckedChanged.
        mSivPir.setOnCheckedChangeListener(this);

        // Starts an asynchronous load; the results come back through the listener callbacks below,
        // not as a return value.
        presenter.loadDeviceInfo();
    }

    @Override
    public void onDevParamInfo(DevParamInfo info) {
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onCapability(SubDeviceInfo capability) {
        // A null capability leaves every row unchanged.
        if (capability != null) {
            setBatteryLevel(capability.batteryLevel);

            mSivXtSoft.setRightText(capability.systemVersion);
            mSivYySoft.setRightText(capability.appVersion);

            // For this model string the PIR switch row replaces the motion-settings row; other
            // models keep the visibility set in the layout.
            if ("GS_T5100".equals(capability.deviceModel)) {
                mSivPir.setVisibility(View.VISIBLE);
                mSivMoveMotion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks one of five icons by quarter bands and shows the number as text. For example, 60 is
     * not below 25 or 50 but is below 75, so it gives ic_battery_50 and "60%". A value of 97 still
     * gives ic_battery_75, because the full icon needs 98 or more. Values below zero or above 100
     * are not clamped.
     */
    public void setBatteryLevel(int batteryLevel) {
        mSivBattery.setIvRightVisible(View.VISIBLE);
        if (batteryLevel < 25) {
            mSivBattery.setRightImageViewDrawable(R.drawable.ic_battery_low);
        } else if (batteryLevel < 50) {
            mSivBattery.setRightImageViewDrawable(R.drawable.ic_battery_25);
        } else if (batteryLevel < 75) {
            mSivBattery.setRightImageViewDrawable(R.drawable.ic_battery_50);
        } else if (batteryLevel < 98) {
            mSivBattery.setRightImageViewDrawable(R.drawable.ic_battery_75);
        } else {
            mSivBattery.setRightImageViewDrawable(R.drawable.ic_battery_full);
        }
        mSivBattery.setRightText(batteryLevel + "%");
    }

    @Override
    public void onCheckedChanged(SettingItemView settingItemView, boolean isChecked) {
        switch (settingItemView.getId()) {

            case R.id.siv_pir:
                presenter.setPirDetect(isChecked);
                break;
        }
    }

    /**
     * The presenter calls this with the PIR state read from the device. After a set request it
     * passes the requested value on success, or the opposite value on failure.
     */
    @Override
    public void onSwitch(boolean isOn) {
        mSivPir.setChecked(isOn);
    }

    @OnClick({R.id.siv_dev_name, R.id.siv_move_motion, R.id.siv_del_dev, R.id.siv_night, R.id.siv_pir})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_dev_name:
                // Reads presenter.subDevice, which loadDeviceInfo fills.
                ModifyDevNameActivityCM.start(this, presenter.deviceId, presenter.channel, presenter.subDevice.subDevName);
                break;
            case R.id.siv_move_motion:
                DevMotionSettingActivity.start(this, presenter.deviceId, presenter.channel);
                break;
            case R.id.siv_night:
                showNightDialog();
                break;
            case R.id.siv_del_dev:
                // The screen closes only when the presenter receives a zero response code for the
                // delete.
                presenter.deleteSubDevice();
                break;
        }
    }

    /**
     * Each call builds a new dialog and replaces the field, unless one is already showing. The
     * listener and onNightSwitch dismiss whatever the field holds at that time.
     */
    public void showNightDialog() {
        if (nightDialog != null && nightDialog.isShowing()) {
            return;
        }
        nightDialog = new Dialog(this);
        nightDialog.setContentView(R.layout.night_setting);
        final View tv_cancel = nightDialog.findViewById(R.id.tv_cancel);
        final View tv_open = nightDialog.findViewById(R.id.tv_open);
        final View tv_close = nightDialog.findViewById(R.id.tv_close);
        final View tv_auto = nightDialog.findViewById(R.id.tv_auto);

        tv_open.setOnClickListener(nightOptionClickListener);
        tv_close.setOnClickListener(nightOptionClickListener);
        tv_auto.setOnClickListener(nightOptionClickListener);
        tv_cancel.setOnClickListener(nightOptionClickListener);
        nightDialog.show();
    }

    /**
     * Maps each dialog option to a (dayNight, auto) pair: open gives 1,0, close gives 0,0 and auto
     * gives 0,1. Cancel closes the dialog without sending a request. For the other three options
     * the dialog stays open until onNightSwitch closes it.
     */
    View.OnClickListener nightOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int auto = -1;
            int dayNight = -1;
            switch (v.getId()) {
                case R.id.tv_open:
                    dayNight = 1;
                    auto = 0;
                    break;
                case R.id.tv_close:
                    dayNight = 0;
                    auto = 0;
                    break;
                case R.id.tv_auto:
                    dayNight = 0;
                    auto = 1;
                    break;
                case R.id.tv_cancel:
                    nightDialog.dismiss();
                    nightDialog = null;
                    break;
            }
            // -1 means no option was chosen (cancel or unknown view)
            if (auto != -1) {
                // The argument order is auto first, then dayNight, which is the reverse of
                // onNightSwitch.
                presenter.saveNightSwitch(auto, dayNight);
            }
        }
    };

    @Override
    public void onNightSwitch(int dayNight, int auto) {
        String text;
        // Auto takes precedence, so dayNight 1 with auto 1 still reads as automatic; dayNight
        // chooses between on and off only when auto is not 1.
        if (auto == 1) {
            text = getString(R.string.night_auto);
        } else if (dayNight == 1) {
            text = getString(R.string.open);
        } else {
            text = getString(R.string.subdev_setting_md_value_off);
        }
        mSivNight.setRightText(text);

        if (nightDialog != null) {
            nightDialog.dismiss();
            nightDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the name again each time the screen resumes, which includes coming back from the
        // rename screen; subDevice stays null until loadDeviceInfo has run.
        if (presenter.subDevice != null) {
            mSivDevName.setLeftText(presenter.subDevice.subDevName);
        }
    }
}
