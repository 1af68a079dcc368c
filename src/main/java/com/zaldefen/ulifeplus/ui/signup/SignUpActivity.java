/*
 * Sign-up form with an account, a verification code, two password fields and an agreement
 * checkbox. One TextWatcher on the four fields runs after each edit. It decides whether the
 * get-code button is enabled, using the last send time that AppConstants.verifyCodeSendTimes keeps
 * per account, and whether the sign-up button is enabled. Requesting a code and signing up both go
 * through the presenter. hideProgress starts a 60-second countdown whose CountDownHelper callbacks
 * rewrite the get-code label each second and re-enable the button at the end. Two checkboxes
 * switch each password field between masked and plain text.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.common.AppConstants;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.CountDownHelper;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

public class SignUpActivity extends BaseActivity<SignUpPresenter> implements CompoundButton.OnCheckedChangeListener,CountDownHelper.Callback, SignUpContract.SignUpView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.et_inputPwd_again)
    EditText mEtInputPwdAgain;
    @BindView(R.id.cbox_showPwd_again)
    CheckBox mCboxShowPwdAgain;
    @BindView(R.id.tv_readAgreement)
    TextView mTvReadAgreement;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.cbox_readAgreement)
    CheckBox mCboxReadAgreement;

    /**
     * Length of the resend wait in seconds; it is multiplied by 1000 wherever it meets millisecond
     * values.
     */
    long countdownSeconds = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.sign_up_quick_sign_up));
        mEtAccount.addTextChangedListener(mInputWatcher);
        mEtVerifyCode.addTextChangedListener(mInputWatcher);
        // The phone input type gives the verification-code field a dial-pad style keyboard.
        mEtVerifyCode.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtInputPwd.addTextChangedListener(mInputWatcher);
        mEtInputPwdAgain.addTextChangedListener(mInputWatcher);

        setupAgreementLinks();
        // Without LinkMovementMethod, clickable spans in a TextView do not react to taps.
        mTvReadAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mCboxReadAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateSignUpButton(isChecked);
            }
        });
        // For locales matched by CommonUtils.isLocaleInList, the button text size is set in raw
        // pixels from the w_18px dimension.
        if (CommonUtils.isLocaleInList()) {
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }

        // Both show-password boxes share this activity's onCheckedChanged, which tells them apart
        // by view id.
        mCboxShowPwd.setOnCheckedChangeListener(this);
        mCboxShowPwdAgain.setOnCheckedChangeListener(this);
    }

    /**
     * Created by a field initializer at construction, so it exists before initViews attaches it to
     * the four fields.
     */
    private TextWatcher mInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            String account = CommonUtils.getTrimmedText(mEtAccount);
            // timeLeft holds the time elapsed since the last code was sent for this account. A
            // code sent 15000 ms ago is under the 60000 ms limit, so the button stays disabled and
            // a 45000 ms countdown starts with 1000 ms ticks. At 60000 ms or more, the button is
            // enabled again.
            if(AppConstants.verifyCodeSendTimes.keySet().contains(account)){
                long timeLeft = System.currentTimeMillis()-AppConstants.verifyCodeSendTimes.get(account);
                if(timeLeft<countdownSeconds*1000){
                    mBtnGetVerifyCode.setEnabled(false);
                    CountDownHelper.start(countdownSeconds*1000-timeLeft,1000,SignUpActivity.this);
                }else {
                    mBtnGetVerifyCode.setEnabled(true);
                }
            }else {
                // An account with no recorded send, including one the user has just switched to,
                // can request a code at once.
                mBtnGetVerifyCode.setEnabled(true);
            }
            // The sign-up button is re-evaluated after every edit, whether or not a code was sent.
            boolean isCheck = mCboxReadAgreement.isChecked();
            updateSignUpButton(isCheck);

        }
    };

    @Override
    public void setProgressVisible(boolean isShow) {
        mBtnGetVerifyCode.setEnabled(isShow);
    }

    @Override
    public boolean handleError(int errorCode) {
        return false;
    }

    /**
     * Public and overridable; initViews calls it, so a subclass version replaces these links. The
     * listener array is given in the same order as the titles, and each listener shows the tapped
     * view's text as a toast.
     */
    public void setupAgreementLinks() {
        mTvReadAgreement.setText(presenter.buildAgreementText(new String[]{getResources().getString(R.string.user_agreement), getResources().getString(R.string.privacy_policy)}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(CommonUtils.getTrimmedText(((TextView) v)));
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast(CommonUtils.getTrimmedText(((TextView) v)));
                    }
                }
        }));
    }

    @Override
    public void onCountdownFinish() {
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
        mBtnGetVerifyCode.setEnabled(true);
    }

    @Override
    public void hideProgress() {
        // An empty account neither starts the countdown nor shows the toast.
        String account = CommonUtils.getTrimmedText(mEtAccount);
        if (!TextUtils.isEmpty(account)) {
            mBtnGetVerifyCode.setEnabled(false);
            CountDownHelper.start(countdownSeconds * 1000, 1000, SignUpActivity.this);

            // The toast repeats for 5000 ms and is formatted with the presenter's account hint
            // followed by the account itself.
            ToastUtils.showRepeatingToast(SignUpActivity.this, String.format(getResources().getString(R.string.send_verify_code_success_tip), presenter.getAccountHint(account), account), 5000, Gravity.CENTER);
        }
    }

    @Override
    public void onCountdownTick(long phoneCountdownMillis) {
        // With is_voxx set the label is just seconds, for example 45000 ms shows as "45s".
        // Otherwise a tip suffix is added, except when appType is 20, where the label is left
        // unchanged.
        if(getResources().getBoolean(R.bool.is_voxx)){
            mBtnGetVerifyCode.setText(phoneCountdownMillis/1000+"s");
        }else {
            if(UlifeplusApp.appType!=20){
                mBtnGetVerifyCode.setText(phoneCountdownMillis/1000+getString(R.string.re_get_verify_code_tip));
            }
        }
    }

    private void updateSignUpButton(boolean checked) {
        // The sign-up button is enabled only while the agreement is checked and hasEmptyText
        // reports none of the four fields empty; a blank field or an unchecked box disables it.
        boolean textEmpty = CommonUtils.hasEmptyText(mEtAccount, mEtVerifyCode, mEtInputPwd, mEtInputPwdAgain);
        if (checked && !textEmpty) {
            mBtnSignUp.setEnabled(true);
        } else {
            mBtnSignUp.setEnabled(false);
        }
    }

    @Override
    @OnCheckedChanged
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any other view id is ignored; the agreement checkbox has its own listener, set in
        // initViews.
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

    @OnClick({R.id.btn_getVerifyCode, R.id.btn_signUp,R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getVerifyCode:
                presenter.sendVerifyCode(CommonUtils.getTrimmedText(mEtAccount), "");
                break;
            case R.id.btn_signUp:
                // Both password entries are passed separately along with the account and code,
                // each read through CommonUtils.getTrimmedText.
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
}
