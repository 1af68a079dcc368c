package com.zaldefen.ulifeplus.ui.splash.userguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Guide of a newly installed version, shown once per version code. Closing it returns to the
 * splash, which then goes on to log in.
 */
public class UserGuideActivityCM extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_guide;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        SpUtils.putInt(SpUtils.PreferenceKey.VERSION_CODE, CommonUtils.getVersionCode(this));
        findViewById(R.id.btn_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
