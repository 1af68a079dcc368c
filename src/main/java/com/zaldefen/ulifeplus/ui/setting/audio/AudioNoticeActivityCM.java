/*
 * Edits a device's audio notice: a switch for the doorbell ring reminder and a seek bar for the
 * gateway volume. On open, it registers for device results, asks the connection for the gateway
 * volume, and has the presenter load the device parameters, which the presenter reports back
 * through setChecked. Save sends the reminder flag and the volume together. onDevResult counts the
 * two successful replies in completedRequests and finishes with RESULT_OK once both have arrived.
 * Device volume runs opposite to the bar, with 0 on the device shown as bar 100.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetGatewayVolumeResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

public class AudioNoticeActivityCM extends BaseActivity<AudioNoticeActivityPresenter>
        implements DevResultListener,AudioNoticeContract.AudioNoticeView {
    @BindView(R.id.right_text)
    TextView right_text;
    @BindView(R.id.sb_audio_set)
    SeekBar sb_audio_set;
    SettingItemView settingItem;
    DeviceConnection connection;
    /**
     * Last bar position, written by the seek bar listener and by onDevResult. onClick converts it
     * back to a device volume.
     */
    int progress;
    /**
     * Upper end of the device volume scale. Device 0 maps to bar 100, and saving bar 0 sends 192.
     */
    final int maxVolume = 192;
    /**
     * Set to 1 if the switch was on when saving, otherwise 0.
     */
    int noticeEnabled;
    /**
     * Counts successful save replies since the last tap on save, and it is reset to 0 on each
     * save.
     */
    int completedRequests = 0;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AudioNoticeActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        // Started for a result with request code 102. RESULT_OK is set only after both save
        // requests succeed.
        activity.startActivityForResult(intent, 102);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_notice_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.audio_notice);
        // The device is looked up by presenter.deviceId, because handleIntent here reads nothing
        // from the intent.
        Device d = DeviceManager.getInstance().getDevice(presenter.deviceId);
        connection = d.getConnection();
        // The listener is added before the volume request below so that its reply reaches
        // onDevResult. It is removed in onDestroy.
        BaseDevice.addDevResultListener(presenter.deviceId, this);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText(getString(R.string.save));
        settingItem = (SettingItemView) findViewById(R.id.siv_audio_notice);
        // Turning the switch off only disables the bar. The bar's last position is still sent on
        // save.
        settingItem.setOnCheckedChangeListener(new SettingItemView.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(SettingItemView settingItemView, boolean isChecked) {
                if (isChecked) {
                    sb_audio_set.setEnabled(true);
                } else {
                    sb_audio_set.setEnabled(false);
                }
            }
        });
        sb_audio_set.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Records every change, from touch or from setProgress in onDevResult, because the
                // fromUser flag is not checked.
                progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Both loads are sent together. The getGatewayVolume branch of onDevResult hides the
        // loading indicator, and the presenter's getDevParamInfo branch does too.
        connection.getGatewayVolume(0);
        presenter.loadNoticeSettings();
        showLoading();
    }

    @Override
    public void setChecked(boolean enabled) {
        settingItem.setChecked(enabled);
    }

    @OnClick({R.id.right_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text:
                showLoading();
                // Resetting here stops a count left by an earlier, partly failed save from
                // reaching 2 early.
                completedRequests = 0;
                noticeEnabled = settingItem.isChecked() ? 1 : 0;
                connection.setDoorbellRingRemind(0, noticeEnabled);
                // Inverse of the mapping in onDevResult, using integer division. For example, bar 25
                // gives 192 - 4800/100 = 144.
                int volume = maxVolume - (progress * maxVolume / 100);
                connection.setGatewayVolume(0, volume);
                break;
        }
    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        // Replies are dispatched by command, and any other command is ignored.
        int code = result.getResponseCode();
        switch (result.getDevCmd()) {
            case getGatewayVolume:
                hideLoading();
                if (code == 0) {
                    GetGatewayVolumeResult gateResult = (GetGatewayVolumeResult) result;
                    int vol = gateResult.volume;
                    // A reading of exactly 192 leaves the bar where it is. Otherwise, for example,
                    // vol 144 gives (48 * 100) / 192 = 25, which onClick turns back into 144.
                    if (vol != maxVolume) {
                        progress = ((maxVolume - vol) * 100) / maxVolume;
                        sb_audio_set.setProgress(progress);
                    }
                } else {
                    showToast(ErrorMessages.getMessage(code));
                }
                break;
            case setGatewayVolume:
                // The volume and reminder replies may come in either order, and whichever brings
                // the count to 2 closes the screen. A failure hides loading and shows the error
                // but keeps the screen open.
                if (code == 0) {
                    completedRequests++;
                    if(completedRequests==2){
                        hideLoading();
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    hideLoading();
                    showToast(ErrorMessages.getMessage(code));
                }
                break;
            case setDoorbellRingRemind:
                if (code == 0) {
                    completedRequests++;
                    if(completedRequests ==2){
                        hideLoading();
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    hideLoading();
                    showToast(ErrorMessages.getMessage(code));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // connection is set in initViews just before the listener is added, so removal is skipped
        // when setup never got that far.
        if (connection != null) {
            BaseDevice.removeDevResultListener(presenter.deviceId, this);
        }
        super.onDestroy();
    }
}
