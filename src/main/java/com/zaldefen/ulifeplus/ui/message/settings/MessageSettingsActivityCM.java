/*
 * Shows one switch bound to the PUSH_ENABLED preference. The switch starts from the stored value,
 * and every toggle writes the new state at once, with no separate save step.
 */
package com.zaldefen.ulifeplus.ui.message.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.suke.widget.SwitchButton;
import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.SpUtils;

/**
 * Message settings on the MPS platform: alarm pushes on or off for this app (PUSH_ENABLED, read by
 * UlifePushMsgBroadReceiver).
 */
public class MessageSettingsActivityCM extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings_mps;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.message_settings_title);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed makes the arrow behave the same as the system back
                // key.
                onBackPressed();
            }
        });
        SwitchButton switchButton = (SwitchButton) findViewById(R.id.switch_button);
        // When nothing is stored yet the switch shows on, so pushes count as enabled by default.
        switchButton.setChecked(SpUtils.getBoolean(SpUtils.PreferenceKey.PUSH_ENABLED, true));
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SpUtils.putBoolean(SpUtils.PreferenceKey.PUSH_ENABLED, isChecked);
            }
        });
    }
}
