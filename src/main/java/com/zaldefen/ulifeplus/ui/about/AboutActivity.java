/*
 * Shows an about screen: the layout from getLayoutId is filled in initViews with a title and the
 * app's version name. A tap on the back image goes through onViewClicked to onBackPressed. The
 * binding class assigns the views before initViews uses them.
 */
package com.zaldefen.ulifeplus.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.targa.silvercrest.wifi.doorbell.R;

public class AboutActivity extends BaseActivity<AboutPresenter> implements View.OnClickListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_versionName)
    TextView mTvVersionName;
    @BindView(R.id.iv_company_info)
    ImageView mIvCompanyInfo;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_about;
    }

    @Override
    protected void handleIntent(Intent intent)
    {

    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        mTextTitle.setText(getString(R.string.about));
        // Shows the bare version name; the CM subclass replaces it with a labelled form.
        mTvVersionName.setText(CommonUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v)
    {
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            // Taps on any other bound view land here and do nothing, including the user agreement
            // button the binding routes to this method.
            default:
                break;
        }
    }
}
