/*
 * Reads the current night-vision mode when the screen opens and checks its radio button. Any later
 * choice by the user is sent at once as two flags. confirmedId holds what the device accepted and
 * pendingId what is in flight. A failed set restores the confirmed button, and a successful one
 * promotes the pending id.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevResultPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Night vision of a device: auto, on or off. A choice is sent at once; a refused one goes back to
 * the mode the device last reported.
 */
public class SettingNightActivityCM extends BaseActivity<DevResultPresenter> implements DevResultListener {

    private RadioGroup modeGroup;
    /** Button of the mode the device last reported, -1 before the first report. */
    private int confirmedId = -1;
    /**
     * Button the user chose whose set request is still awaiting its answer.
     */
    private int pendingId;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, SettingNightActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_night;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.night_vision);
        modeGroup = (RadioGroup) findViewById(R.id.rg_night);
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // showMode checks the confirmed button, which sends nothing
                if (checkedId != confirmedId && checkedId != -1) {
                    pendingId = checkedId;
                    showLoading();
                    // Open sends (1, 0), auto sends (0, 1) and close sends (0, 0) as the night
                    // switch and auto flags.
                    presenter.connection().setDevNightSwitch(0, checkedId == R.id.rb_night_open ? 1 : 0,
                            checkedId == R.id.rb_night_auto ? 1 : 0);
                }
            }
        });
        showLoading();
        presenter.connection().getDevNightSwitch(0);
    }

    private void showMode(int id) {
        confirmedId = id;
        modeGroup.check(id);
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        int code = result.getResponseCode();
        if (result.getDevCmd() == DevResult.DevCmd.getDevNightSwitch) {
            hideLoading();
            GetDevNightSwitchResult night = (GetDevNightSwitchResult) result;
            if (code == 0) {
                // Auto wins over the day/night flag: auto 1 gives auto whatever the other value.
                // Otherwise day/night 1 gives open and any other value gives close.
                showMode(night.getAuto() == 1 ? R.id.rb_night_auto
                        : night.getDayNight() == 1 ? R.id.rb_night_open : R.id.rb_night_close);
            } else {
                showToast(ErrorMessages.getMessage(code));
            }
        } else if (result.getDevCmd() == DevResult.DevCmd.setDevNightSwitch) {
            hideLoading();
            if (code == 0) {
                // The button stays as the user checked it. Only the confirmed id moves, so later
                // checks of that button send nothing.
                confirmedId = pendingId;
                showToast(R.string.save_success);
            } else {
                showToast(ErrorMessages.getMessage(code));
                // Rechecking the confirmed button fires the listener with an id it ignores. Before
                // any report confirmedId is -1, which clears the group and is ignored too.
                showMode(confirmedId);
            }
        }
    }
}
