/*
 * Extends the about screen with a labelled version line and a user agreement button that opens the
 * agreement page in the web page screen.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.targa.silvercrest.wifi.doorbell.R;

public class AboutActivityCM extends AboutActivity {

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        super.initViews(savedInstanceState);
        mTextTitle.setText(getString(R.string.about));
        String str1 = getString(R.string.version);
        // Runs after super.initViews, so it overwrites the unlabelled version name; the label and
        // the version are joined with no separator added here.
        mTvVersionName.setText(str1 + CommonUtils.getVersionName(this));
    }

    @OnClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_user_agreement:
                WebPageActivityCM.start(this,getString(R.string.user_agreement),
                        getString(R.string.user_agreement_url),"");
                break;
            default:
                break;
        }
    }
}
