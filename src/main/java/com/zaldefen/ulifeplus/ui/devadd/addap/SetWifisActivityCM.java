/*
 * Collects the home Wi-Fi name and password, stores them in the shared AddDeviceInfo and sends
 * them to the LAN device found earlier. The send blocks, so it runs on the shared thread pool
 * under the loading dialog, and its result comes back to the UI thread. Success moves on to
 * BindDeviceActivity and closes this screen; failure shows a message and leaves the form for
 * another try.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.manager.ThreadPoolManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Takes the home Wi-Fi name and password and sends them over the LAN to the device that
 * AddDevActivity found (AddDeviceInfo.mLanDevice); once it accepts them, BindDeviceActivity binds it.
 */
public class SetWifisActivityCM extends BaseActivity {

    private EditText ssidEdit;
    private EditText pswEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wifis;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.set_wifi);
        ssidEdit = (EditText) findViewById(R.id.et_wifi_ssid);
        pswEdit = (EditText) findViewById(R.id.et_wifi_psw);
        ssidEdit.setText(AddDeviceInfo.getInfo().ssid);
        findViewById(R.id.btn_add_dev_next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWifi();
            }
        });
    }

    private void sendWifi() {
        // The name is trimmed, so "  Home " becomes "Home"; the password is taken exactly as
        // typed.
        final String ssid = ssidEdit.getText().toString().trim();
        final String psw = pswEdit.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            showToast(R.string.ssid_empty);
            return;
        }
        // Stored even when the send then fails.
        AddDeviceInfo.getInfo().ssid = ssid;
        AddDeviceInfo.getInfo().wifiPsw = psw;
        final LanDevice device = AddDeviceInfo.getInfo().mLanDevice;
        showLoading();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Synchronous call whose boolean decides the next screen.
                final boolean ok = device.getConnection().setDeviceWifiSyn(ssid, psw, 1);
                // The dialog and navigation must run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        if (ok) {
                            openActivityAndFinish(BindDeviceActivity.class);
                        } else {
                            showToast(R.string.db_dev_wifi_set_failed);
                        }
                    }
                });
            }
        });
    }
}
