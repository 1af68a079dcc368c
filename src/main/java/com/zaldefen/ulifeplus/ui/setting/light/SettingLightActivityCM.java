/*
 * Lets the user switch the light and choose a start and end hour. Each hour is picked in
 * TimePickerActivity and read back in onActivityResult. Saving turns the two hours into a 24-slot
 * array and sends it with the switch state over the device connection. The setLightTimeInfo answer
 * closes the loading state and shows the outcome. Nothing is read from the device, so the screen
 * always opens at 18:00 to 06:00 with the switch as laid out.
 */
package com.zaldefen.ulifeplus.ui.setting.light;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevResultPresenter;
import com.zaldefen.ulifeplus.ui.setting.light.timesetting.TimePickerActivity;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Light schedule of a device: on or off, and the hours it is lit, from the start hour up to the
 * end hour (picked with TimePickerActivity), sent with setLightTimeInfo on save.
 */
public class SettingLightActivityCM extends BaseActivity<DevResultPresenter>
        implements DevResultListener, View.OnClickListener {

    private SettingItemView lightItem;
    private SettingItemView startItem;
    private SettingItemView endItem;
    /**
     * Hours run 0–23; these defaults show until the user picks others.
     */
    private int startHour = 18;
    private int endHour = 6;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingLightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_light;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.light_setting);
        lightItem = (SettingItemView) findViewById(R.id.siv_light_switch);
        startItem = (SettingItemView) findViewById(R.id.siv_light_start);
        endItem = (SettingItemView) findViewById(R.id.siv_light_end);
        startItem.setOnClickListener(this);
        endItem.setOnClickListener(this);
        View save = findViewById(R.id.right_text);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(this);
        showHours();
    }

    private void showHours() {
        startItem.setRightText(String.format("%02d:00", startHour));
        endItem.setRightText(String.format("%02d:00", endHour));
    }

    @Override
    public void onClick(View v) {
        if (v == startItem) {
            // Request codes 1 and 2 tell onActivityResult which hour the answer belongs to.
            TimePickerActivity.start(this, String.format("%02d:00", startHour), 1);
        } else if (v == endItem) {
            TimePickerActivity.start(this, String.format("%02d:00", endHour), 2);
        } else {
            boolean[] hours = new boolean[24];
            // Marks the hours from start up to but not including end, wrapping past 23. For 18 to
            // 6 it marks 18–23 and 0–5, twelve hours in all; equal start and end mark none.
            for (int h = startHour; h != endHour; h = (h + 1) % 24) {
                hours[h] = true;
            }
            showLoading();
            // profile 0, full brightness, default colour
            presenter.connection().setLightTimeInfo(0, 0, lightItem.isChecked() ? 1 : 0, 100, 0, hours);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the picker answers 102 with "time" = "HH:mm"; the schedule keeps the hour
        if (resultCode == 102) {
            // For "07:30" the hour is 7, and the minutes are dropped.
            int hour = Integer.parseInt(data.getStringExtra("time").split(":")[0]);
            if (requestCode == 1) {
                startHour = hour;
            } else {
                endHour = hour;
            }
            showHours();
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        // Only the answer to a save is handled here.
        if (result.getDevCmd() == DevResult.DevCmd.setLightTimeInfo) {
            hideLoading();
            int code = result.getResponseCode();
            showToast(code == 0 ? getString(R.string.set_success) : ErrorMessages.getMessage(code));
        }
    }
}
