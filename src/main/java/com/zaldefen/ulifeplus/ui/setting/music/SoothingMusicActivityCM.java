/*
 * Sends a play or stop lullaby command whenever the switch is toggled and shows a loading state
 * until the device answers with a start or stop ring result. A successful answer records whether
 * music is playing. On failure the error is shown and the last recorded state is kept. In both
 * cases the switch is set to that state.
 */
package com.zaldefen.ulifeplus.ui.setting.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevResultPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Plays or stops the device's lullaby; the switch follows the device's answer.
 */
public class SoothingMusicActivityCM extends BaseActivity<DevResultPresenter>
        implements DevResultListener, SettingItemView.CheckedChangeListener {

    private SettingItemView musicItem;
    /**
     * Last state the device confirmed; it is false until a first successful answer.
     */
    private boolean playing;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SoothingMusicActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_soothing_music;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.soothing_music);
        musicItem = (SettingItemView) findViewById(R.id.siv_soothing_music);
        musicItem.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(SettingItemView view, boolean isChecked) {
        showLoading();
        if (isChecked) {
            presenter.connection().playLullaby(0);
        } else {
            presenter.connection().stopLullaby(0);
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        if (cmd == DevResult.DevCmd.startDevRing || cmd == DevResult.DevCmd.stopDevRing) {
            hideLoading();
            if (result.getResponseCode() == 0) {
                // The state follows which command the device answered, not where the switch
                // stands.
                playing = cmd == DevResult.DevCmd.startDevRing;
            } else {
                showToast(ErrorMessages.getMessage(result.getResponseCode()));
            }
            // Puts the switch back to the confirmed state, which undoes a toggle the device
            // refused.
            musicItem.setChecked(playing);
        }
    }
}
