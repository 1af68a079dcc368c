/*
 * Shows a small Alexa settings page. initViews sets the title and registers the activity as the
 * jump button's click listener, and onClick opens a fixed Amazon skills store link with an
 * ACTION_VIEW intent. start launches the subclass AlexaActivityCM, which replaces onClick with a
 * different link.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

public class AlexaActivity extends BaseActivity<AlexaPresenter> implements View.OnClickListener{
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.jump_alexa)
    Button mJumpAlexa;

    /**
     * Targets AlexaActivityCM, so when the page is opened this way, that class's onClick handles
     * the button instead of the one below.
     */
    public static void start(Activity context) {
        Intent it = new Intent(context, AlexaActivityCM.class);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_alexa;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText("Alexa");
        // The activity is the listener itself, so clicks reach onClick, which a subclass may
        // override.
        mJumpAlexa.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only jump_alexa is handled, and other ids do nothing.
        switch (view.getId()) {
            case R.id.jump_alexa:
                Uri uri = Uri.parse("https://skills-store.amazon.com/deeplink/dp/B0761R7DZL?deviceType=app&amp;share&amp;refSuffix=ss_copy");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }
}
