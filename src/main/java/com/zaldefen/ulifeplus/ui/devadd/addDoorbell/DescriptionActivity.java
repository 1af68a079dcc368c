/*
 * Shows the Wi-Fi setup description page; its only action, a click on the add button, opens
 * AddDoorbellStartActivity.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

public class DescriptionActivity extends BaseActivity {
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(getString(R.string.set_wifi));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_description_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * Carries no ids; the binding class attaches it to btn_add_dev.
     */
    @OnClick
    public void onClick() {
        openActivity(AddDoorbellStartActivity.class);
    }
}
