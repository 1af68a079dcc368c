/*
 * Settings screen for CM devices, built on DevSettingActivity. It swaps in its own layout, hides
 * items that do not apply, and adds a battery item plus audio-notice and LED-notice switches that
 * it looks up itself. Parameter info from the presenter sets both switches and the battery
 * readout. Toggling a switch sends a request through the device connection and marks it pending.
 * onDevResult, registered for the device id, then clears the pending flag and either commits the
 * new value or reverts the switch. showNightDialog lets the user pick a night setting, which goes
 * to the presenter.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.setting.audio.AudioNoticeActivityCM;
import com.zaldefen.ulifeplus.ui.setting.record.TFRecordActivityCM;
import com.zaldefen.ulifeplus.ui.setting.share.ShareActivityNew;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

/**
 * CM设备配置
 */
public class DevSettingNewActivityCM extends DevSettingActivity implements DevResultListener {

    /**
     * These items are looked up by id in initViews, not bound by the view binding.
     */
    SettingItemView batteryItem;
    SettingItemView audioNoticeItem;
    SettingItemView lenNoticeItem;

    /**
     * Last value confirmed by the device, or read from DevParamInfo.ringRemind. A failed set
     * restores the switch to this value.
     */
    int audioNoticeState;//0 off 1on
    /**
     * Value sent in the request that is still awaiting its result. It is copied to
     * audioNoticeState only when that result has code 0.
     */
    int pendingAudioNoticeValue;
    /**
     * True from sending setDoorbellRingRemind until its result arrives. While it is true, further
     * toggles of the item send nothing.
     */
    boolean audioNoticePending;

    int lenNoticeState;//0 off 1on
    /**
     * The LED notice follows the same three-field scheme, using doorbellLedRemind and
     * setDoorbellLedRemind.
     */
    int pendingLenNoticeValue;
    boolean lenNoticePending;
    /**
     * Taken from presenter.device in initViews. onDestroy uses a non-null value to tell whether
     * the result listener was added.
     */
    DeviceConnection devConnection;
    /**
     * Set by showNightDialog while the dialog exists. The cancel option dismisses it and sets this
     * back to null.
     */
    Dialog nightDialog;

    /**
     * Puts the device id under the extra key EXTRA_DEVICE_ID and starts this activity from the
     * given one.
     */
    public static void start2(Activity context, String deviceId) {
        Intent intent = new Intent(context, DevSettingNewActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_setting_gosbell;
    }

    /**
     * auto takes priority over the on flag. For example, auto=1 with aBoolean=1 shows night_auto,
     * and auto=0 with aBoolean=1 shows open. Any other aBoolean with auto not 1 shows the off
     * text.
     */
    @Override
    public void showNightSwitch(int aBoolean, int auto) {
        String text = null;

        if (auto == 1) {
            text = getString(R.string.night_auto);
        } else if (aBoolean == 1) {
            text = getString(R.string.open);
        } else {
            text = getString(R.string.subdev_setting_md_value_off);
        }
        mSivNight.setRightText(text);
    }

    /**
     * The CM-only items are hidden before super.initViews runs; showDevCap shows the notice items
     * only if the capability allows them. showDevParamInfo fills the battery item but does not
     * change its visibility.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        batteryItem = (SettingItemView) findViewById(R.id.siv_battery);
        batteryItem.setIvRightVisible(View.INVISIBLE);
        batteryItem.setVisibility(View.GONE);
        audioNoticeItem = (SettingItemView) findViewById(R.id.siv_audio_notice);
        audioNoticeItem.setVisibility(View.GONE);
        lenNoticeItem = (SettingItemView) findViewById(R.id.siv_len_notice);
        lenNoticeItem.setVisibility(View.GONE);

        super.initViews(savedInstanceState);
        // presenter.device must be set once super.initViews has run. The listener added here is
        // removed in onDestroy.
        devConnection = presenter.device.getConnection();
        BaseDevice.addDevResultListener(presenter.deviceId, this);

        // Toggles of audioNoticeItem and lenNoticeItem arrive in onCheckedChanged.
        audioNoticeItem.setOnCheckedChangeListener(this);
        lenNoticeItem.setOnCheckedChangeListener(this);

        // Hidden after super.initViews, so they stay hidden whatever the parent set up. showDevCap
        // hides mSivNight again.
        mSivNight.setVisibility(View.GONE);
        mLlPartCloud.setVisibility(View.GONE);

    }

    @Override
    public void showDevParamInfo(DevParamInfo devParamInfo) {
        // A null info is ignored, leaving the switches and the battery readout as they were.
        if (devParamInfo != null) {
            Logger.log("DevSettingNewActivityCM", "showDevParamInfo >>> info=" + devParamInfo);

            // Both stored states come from the device before the switches are set, so a later
            // failed toggle reverts to these values.
            audioNoticeState = devParamInfo.ringRemind;
            lenNoticeState = devParamInfo.doorbellLedRemind;

            audioNoticeItem.setChecked(audioNoticeState == 1);
            lenNoticeItem.setChecked(lenNoticeState == 1);

            batteryItem.setIvRightVisible(View.VISIBLE);
            // The text is set to 25% before the switch. A level outside 0, 25, 50, 75 and 100,
            // such as 60, keeps that text and whatever drawable the item already showed.
            batteryItem.setRightText("25%");
            switch (devParamInfo.batteryLevel) {
                case 0:
                    batteryItem.setRightImageViewDrawable(R.drawable.ic_battery_low);
                    batteryItem.setRightText("0%");
                    break;
                case 25:
                    batteryItem.setRightImageViewDrawable(R.drawable.ic_battery_25);
                    batteryItem.setRightText("25%");
                    break;
                case 50:
                    batteryItem.setRightImageViewDrawable(R.drawable.ic_battery_50);
                    batteryItem.setRightText("50%");
                    break;
                case 75:
                    batteryItem.setRightImageViewDrawable(R.drawable.ic_battery_75);
                    batteryItem.setRightText("75%");
                    break;
                case 100:
                    batteryItem.setRightImageViewDrawable(R.drawable.ic_battery_full);
                    batteryItem.setRightText("100%");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void showDevCap(Device dev, DevCap cap) {
        // super runs first, so the hides below override whatever the parent made visible for these
        // items.
        super.showDevCap(dev, cap);
        Logger.log("DevSettingNewActivityCM", "showDevCapView >>> devCap=" + cap);
        mLlPartNorMotion.setVisibility(View.GONE);
        mSivNight.setVisibility(View.GONE);
        mSivPir.setVisibility(View.GONE);

        // Without LED support both notice items stay hidden, as set in initViews.
        if (cap != null && cap.isSupportDoorbellLed) {
            audioNoticeItem.setVisibility(View.VISIBLE);
            lenNoticeItem.setVisibility(View.VISIBLE);
        }


        // 产品类型为2的设备不显示TF录像
        Device device1 = DeviceManager.getInstance().getDevice(presenter.deviceId);
        // For example, productType 2 hides both TF entries even when cap.hasSdCard is true. For
        // any other type with an SD card, only the click item is shown, and it opens
        // TFRecordActivityCM. With no SD card or a null cap, both TF items keep the visibility the
        // parent gave them.
        if (device1 != null && device1.productType == 2) {
            mSivTfRecord.setVisibility(View.GONE);
            mSivTfRecordClickItem.setVisibility(View.GONE);
        } else {
            if (cap != null && cap.hasSdCard) {
                mSivTfRecord.setVisibility(View.GONE);
                mSivTfRecordClickItem.setVisibility(View.VISIBLE);

                // Each call to showDevCap replaces the previous listener, so repeated calls do not
                // stack handlers.
                mSivTfRecordClickItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TFRecordActivityCM.start(DevSettingNewActivityCM.this, presenter.deviceId);
                    }
                });
            }


            // Only this branch hides the cloud section again. For productType 2 the section keeps
            // the state left by initViews and the parent's showDevCap.
            mLlPartCloud.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCheckedChanged(SettingItemView item, boolean isChecked) {
        // The parent sees every toggle first. A notice item then starts a request only if none is
        // already pending for that same item.
        super.onCheckedChanged(item, isChecked);
        if (item.getId() == R.id.siv_audio_notice && !audioNoticePending) {
            showLoading();
            audioNoticePending = true;
            // The checked state maps to 1 for on and 0 for off, the same encoding that
            // showDevParamInfo reads from ringRemind.
            pendingAudioNoticeValue = isChecked ? 1 : 0;
            devConnection.setDoorbellRingRemind(0, pendingAudioNoticeValue);
        } else if (item.getId() == R.id.siv_len_notice && !lenNoticePending) {
            showLoading();
            lenNoticePending = true;
            pendingLenNoticeValue = isChecked ? 1 : 0;
            devConnection.setDoorbellLedRemind(0, pendingLenNoticeValue);
        }
    }


    @Override
    public void onDevResult(String s, DevResult devResult) {
        Logger.log("DevSettingNewActivityCM", "onDevEvent >>> s=" + s + " >>> mPresenter.mDeviceId=" + presenter.deviceId + " >>> devResult=" + devResult);
        // Results for other devices are ignored. TextUtils.equals also treats two null ids as
        // equal.
        if (TextUtils.equals(s, presenter.deviceId)) {
            int responseCode = devResult.getResponseCode();

            // Other commands leave the pending flags and the loading indicator untouched.
            switch (devResult.getDevCmd()) {
                case setDoorbellRingRemind:
                    hideLoading();
                    audioNoticePending = false;
                    // Code 0 commits the sent value. Any other code restores the switch to the
                    // last confirmed state and shows the ErrorMessages text for that code. For
                    // example, with a stored 0, turning the switch on sends 1; a nonzero result
                    // code sets the switch back to off.
                    if (responseCode == 0) {
                        audioNoticeState = pendingAudioNoticeValue;
                        audioNoticeItem.setChecked(audioNoticeState == 1);
                    } else {
                        audioNoticeItem.setChecked(audioNoticeState == 1);
                        showToast(ErrorMessages.getMessage(responseCode));
                    }
                    break;
                case setDoorbellLedRemind:
                    hideLoading();
                    lenNoticePending = false;
                    if (responseCode == 0) {
                        lenNoticeState = pendingLenNoticeValue;
                        lenNoticeItem.setChecked(lenNoticeState == 1);
                    } else {
                        lenNoticeItem.setChecked(lenNoticeState == 1);
                        showToast(ErrorMessages.getMessage(responseCode));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showUnownedView() {
        super.showUnownedView();
        // Runs after the parent's version, so the notice items also lose their right-hand icon.
        audioNoticeItem.setIvRightVisible(View.GONE);
        lenNoticeItem.setIvRightVisible(View.GONE);
    }

    public void showNightDialog() {
        nightDialog = new Dialog(this);
        nightDialog.setContentView(R.layout.night_setting);

        View cancel = nightDialog.findViewById(R.id.tv_cancel);
        View open = nightDialog.findViewById(R.id.tv_open);
        View close = nightDialog.findViewById(R.id.tv_close);
        View auto = nightDialog.findViewById(R.id.tv_auto);

        open.setOnClickListener(nightOptionClickListener);
        close.setOnClickListener(nightOptionClickListener);
        auto.setOnClickListener(nightOptionClickListener);
        cancel.setOnClickListener(nightOptionClickListener);

        nightDialog.show();
    }

    View.OnClickListener nightOptionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Open sends mode 0 with on 1, close sends mode 0 with on 0, and auto sends mode 1
            // with on 0. An id not listed leaves both at -1, so nothing reaches the presenter.
            int mode = -1, on = -1;
            switch (view.getId()) {
                case R.id.tv_open:
                    mode = 0;
                    on = 1;
                    break;
                case R.id.tv_close:
                    mode = 0;
                    on = 0;
                    break;
                case R.id.tv_auto:
                    mode = 1;
                    on = 0;
                    break;
                // Cancel returns before the presenter check, so it only closes the dialog.
                case R.id.tv_cancel:
                    nightDialog.dismiss();
                    nightDialog = null;
                    return;
            }

            if (mode != -1) {
                presenter.setNightSwitchState(mode, on);
            }
        }
    };

    @Override
    @OnClick
    public void onClick(View v) {
        // Share, night and audio notice are handled here; any other id falls through to the
        // parent's onClick.
        if (v.getId() == R.id.siv_share) {
            ShareActivityNew.start(this, presenter.deviceId);
        } else if (v.getId() == R.id.siv_night) {
            showNightDialog();
        } else if (v.getId() == R.id.siv_audio_notice) {
            AudioNoticeActivityCM.start(this, presenter.deviceId);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Removed before super.onDestroy so the connection stops calling into this activity. The null
     * check covers destruction before initViews assigned the connection.
     */
    @Override
    protected void onDestroy() {
        if (devConnection != null) {
            BaseDevice.removeDevResultListener(presenter.deviceId, this);
        }
        super.onDestroy();
    }
}
