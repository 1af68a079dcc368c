/*
 * Shows a static legal notice: the layout comes from getLayoutId and initViews only sets the
 * title, with no intent data read and no presenter calls made.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

public class LegalNoticeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_legal_notice;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.legal_notice);
    }
}
