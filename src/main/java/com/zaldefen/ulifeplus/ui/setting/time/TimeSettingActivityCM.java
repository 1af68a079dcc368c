/*
 * Shows the phone's default time zone name, and the title bar's save button sends the phone's
 * current time and UTC offset to the device. It sends them through the presenter's connection and
 * shows a loading indicator. The reply arrives in onDevResult, which ends the loading indicator
 * and reports the result code as a toast.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.model.DevTime;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevResultPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.TimeZone;

/**
 * Shows the phone's time zone; save sets the device clock and time zone to the phone's.
 */
public class TimeSettingActivityCM extends BaseActivity<DevResultPresenter> implements DevResultListener {

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, TimeSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.time_zone);
        ((TextView) findViewById(R.id.tv_time_zone)).setText(TimeZone.getDefault().getDisplayName());
        View save = findViewById(R.id.right_text);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                DevTime devTime = new DevTime();
                // getOffset(now) gives the offset in ms at this instant, daylight saving included,
                // and dividing by 60000 turns it into minutes. For example, UTC+5:30 gives
                // 19800000 / 60000 = 330, and UTC-5 gives -18000000 / 60000 = -300.
                devTime.timeZone = TimeZone.getDefault().getOffset(now) / 60000;
                showLoading();
                // now is in ms, so dividing by 1000 gives epoch seconds.
                presenter.connection().resetDevTime(0, now / 1000, devTime);
            }
        });
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        // Results of other commands fall through untouched, so only the resetDevTime reply hides
        // the loading indicator.
        if (result.getDevCmd() == DevResult.DevCmd.resetDevTime) {
            hideLoading();
            int code = result.getResponseCode();
            // Code 0 counts as success; any other code goes to ErrorMessages, which appends the
            // raw code when it has no text for it.
            showToast(code == 0 ? getString(R.string.set_success) : ErrorMessages.getMessage(code));
        }
    }
}
