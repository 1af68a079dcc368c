/*
 * Sign-up screen that keeps the parent's form logic but replaces its agreement link, its code-sent
 * handling and its listeners. The parent's initViews calls setupAgreementLinks and registers this
 * activity as checkbox listener, so the overrides here take effect during super.initViews. The
 * agreement text holds a single link that opens the user agreement page in WebPageActivityCM, and
 * hideProgress also reveals tv_tip. The two checkbox fields declared here hide the parent's fields
 * of the same name, so parent methods use the parent's fields and the methods here use these.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.CountDownHelper;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.targa.silvercrest.wifi.doorbell.R;

public class SignUpActivityCM extends SignUpActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Hides SignUpActivity.mCboxShowPwd; both fields carry the same view id.
     */
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.cbox_showPwd_again)
    CheckBox mCboxShowPwdAgain;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Runs after super.initViews, so these fields also get this activity as listener, as the
        // parent already did for its own fields.
        mCboxShowPwd.setOnCheckedChangeListener(this);
        mCboxShowPwdAgain.setOnCheckedChangeListener(this);
    }

    @Override
    public void setupAgreementLinks() {
        final String[] titles = {
                getResources().getString(R.string.user_agreement)
        };

        // Sets the text size in raw pixels from the w_30px dimension before the text is built.
        mTvReadAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.w_30px));

        mTvReadAgreement.setText(presenter.buildAgreementText(new String[]{getResources().getString(R.string.user_agreement)}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // titles[0] holds the same user_agreement string used as the link text,
                        // and the URL comes from the user_agreement_url string resource.
                        WebPageActivityCM.start(SignUpActivityCM.this, titles[0], getString(R.string.user_agreement_url), "");
                    }
                },
        }));
    }
    
    @Override
    public void hideProgress() {
        String account = CommonUtils.getTrimmedText(mEtAccount);
        if (!TextUtils.isEmpty(account)) {
            mBtnGetVerifyCode.setEnabled(false);
            // 60 * 1000 gives the same 60000 ms as the parent's default countdownSeconds of 60.
            CountDownHelper.start(60 * 1000, 1000, SignUpActivityCM.this);

            ToastUtils.showRepeatingToast(SignUpActivityCM.this, String.format(getResources().getString(R.string.send_verify_code_success_tip), presenter.getAccountHint(account), account), 5000, Gravity.CENTER);
        }
        // Shown after every call, even when the account is empty and no countdown started; nothing
        // in this class hides it again.
        tv_tip.setVisibility(View.VISIBLE);
    }

    @Override
    @OnCheckedChanged
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Because this override exists, the parent's listener registrations also land here.
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                if (isChecked) {
                    mEtInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //将光标移到末尾
                mEtInputPwd.setSelection(mEtInputPwd.getText().length());
                break;
            case R.id.cbox_showPwd_again:
                if (isChecked) {
                    mEtInputPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtInputPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtInputPwdAgain.setSelection(mEtInputPwdAgain.getText().length());
                break;
        }
    }
    
    @Override
    @OnClick({R.id.btn_getVerifyCode, R.id.btn_signUp, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getVerifyCode:
                presenter.sendVerifyCode(CommonUtils.getTrimmedText(mEtAccount), "");
                break;
            case R.id.btn_signUp:
                presenter.signUp(CommonUtils.getTrimmedText(mEtAccount),
                        CommonUtils.getTrimmedText(mEtVerifyCode),
                        CommonUtils.getTrimmedText(mEtInputPwd),
                        CommonUtils.getTrimmedText(mEtInputPwdAgain),
                        "");
                break;
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }

    @BindView(R.id.tv_tip)
    TextView tv_tip;
}
