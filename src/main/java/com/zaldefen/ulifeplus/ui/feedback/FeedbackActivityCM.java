/*
 * Collects feedback text and hands it, with the feedback title as subject, to an app the user
 * picks from the system chooser for plain text. The screen finishes right after the chooser is
 * started, so the typed text is not kept here.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * User feedback: the text written here is handed to an app the user picks to send it.
 */
public class FeedbackActivityCM extends BaseActivity implements View.OnClickListener {

    EditText mEtFeedback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.feedback);
        mEtFeedback = (EditText) findViewById(R.id.et_feedback);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
            return;
        }
        // The input is trimmed first, so text made only of whitespace counts as empty and the tap
        // is ignored without any message.
        String text = CommonUtils.getTrimmedText(mEtFeedback);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system show the picker each time instead of going straight to a
        // remembered default app.
        startActivity(Intent.createChooser(intent, getString(R.string.feedback)));
        finish();
    }
}
