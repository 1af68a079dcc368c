/*
 * Keeps the device id that start put into the intent and passes it on unchanged to
 * ConfigWifiActivity.start when the Wi-Fi row is tapped. handleIntent fills the id, and the row's
 * click handler reads it.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig.ConfigWifiActivity;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Wi-Fi settings of a device; its row opens the list of networks the device sees.
 */
public class WifiSettingActivityCM extends BaseActivity {

    /**
     * Holds whatever the EXTRA_DEVICE_ID extra held; getStringExtra gives null when the starter
     * left it out, and that null is what gets passed on.
     */
    private String deviceId;

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, WifiSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The key has to match the one start writes, or the id arrives as null.
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.setting_wifi);
        findViewById(R.id.siv_config_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigWifiActivity.start(WifiSettingActivityCM.this, deviceId);
            }
        });
    }
}
