/*
 * Asks the device for its parameters and its record duration when the screen opens, then shows the
 * switch and the duration in seconds. Toggling the switch sends a record command. recording holds
 * the state the device last accepted, so a refused change puts the switch back to it. The loading
 * state shown at open is closed by the parameter answer, not by the duration answer.
 */
package com.zaldefen.ulifeplus.ui.setting.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDevRecordDurationResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevResultPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * SD-card recording of a device: the record switch and the record duration it reports.
 */
public class TFRecordActivityCM extends BaseActivity<DevResultPresenter>
        implements DevResultListener, SettingItemView.CheckedChangeListener {

    private SettingItemView recordItem;
    private SettingItemView durationItem;
    /** The record state the device last reported. */
    private boolean recording;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TFRecordActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tf_record;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.tf_card);
        recordItem = (SettingItemView) findViewById(R.id.siv_tf_record);
        durationItem = (SettingItemView) findViewById(R.id.siv_record_duration);
        recordItem.setOnCheckedChangeListener(this);
        // Two requests go out together, and onDevResult handles each answer in its own case.
        showLoading();
        presenter.connection().getDevParamInfo(0);
        presenter.connection().getDevRecordDuration(0);
    }

    @Override
    public void onCheckedChanged(SettingItemView view, boolean isChecked) {
        showLoading();
        presenter.connection().setRecord(0, isChecked ? 1 : 0);
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        int code = result.getResponseCode();
        switch (result.getDevCmd()) {
            case getDevParamInfo:
                hideLoading();
                if (code == 0) {
                    // Only a record switch value of 1 counts as recording.
                    recording = ((GetDevParamInfoResult) result).getDevParamInfo().recordSwitch == 1;
                    recordItem.setChecked(recording);
                }
                break;
            case getDevRecordDuration:
                if (code == 0) {
                    // For a reported duration of 30 the item reads "30s".
                    durationItem.setRightText(((GetDevRecordDurationResult) result).getDuration() + "s");
                }
                break;
            case setDevRecord:
                hideLoading();
                if (code == 0) {
                    // Success takes the switch's current position as the confirmed state.
                    recording = recordItem.isChecked();
                } else {
                    // Record failures are mapped by getRecordErrorRes rather than getMessage.
                    showToast(ErrorMessages.getRecordErrorRes(code));
                    recordItem.setChecked(recording);
                }
                break;
            default:
                break;
        }
    }
}
