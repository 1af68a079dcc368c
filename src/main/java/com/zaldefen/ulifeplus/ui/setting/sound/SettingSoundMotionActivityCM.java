/*
 * Adds a save action that sends the chosen level and switch state to the device in one
 * setAudioDetect call. The device's answer closes the loading state and reports the outcome. The
 * screen reads nothing from the device, so it opens with the switch and level as the layout and
 * view set them.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevResultPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.views.MotionLevelView;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Sound detection of a device: on or off and its level, sent with setAudioDetect on save.
 */
public class SettingSoundMotionActivityCM extends BaseActivity<DevResultPresenter> implements DevResultListener {

    private SettingItemView soundItem;
    private MotionLevelView levelView;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingSoundMotionActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sound_motion;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.sound_detection);
        soundItem = (SettingItemView) findViewById(R.id.siv_sound_switch);
        levelView = (MotionLevelView) findViewById(R.id.mlv_sound);
        View save = findViewById(R.id.right_text);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The switch maps to 1 or 0, and the level is passed as the view reports it.
                presenter.connection().setAudioDetect(0, levelView.getLevel(), soundItem.isChecked() ? 1 : 0);
            }
        });
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        // Other device results pass through untouched; only the answer to a save ends the loading
        // state.
        if (result.getDevCmd() == DevResult.DevCmd.setAudioDetect) {
            hideLoading();
            int code = result.getResponseCode();
            showToast(code == 0 ? getString(R.string.set_success) : ErrorMessages.getMessage(code));
        }
    }
}
