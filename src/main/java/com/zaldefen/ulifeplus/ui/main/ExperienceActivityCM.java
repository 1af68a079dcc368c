/*
 * Shows the static experience center layout under its title; the back arrow, which closes the
 * screen, is its only behavior.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * The experience center page of the drawer.
 */
public class ExperienceActivityCM extends BaseActivity {

    /**
     * Takes nothing but the context, since the page reads no extras from its intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ExperienceActivityCM.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.experience_center);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
