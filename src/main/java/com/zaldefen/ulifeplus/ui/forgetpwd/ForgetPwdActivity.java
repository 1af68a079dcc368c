/*
 * Shows a reset-password form with account, verification-code and two password fields, and hands
 * its button clicks to ForgetPwdPresenter. One TextWatcher on all four fields enables the get-code
 * button only when no earlier send for the typed account is still inside the lockout recorded in
 * AppConstants.verifyCodeSendTimes. The same watcher enables submit only when every field has
 * text. After the presenter reports a sent code, onVerifyCodeSent disables the button and starts
 * CountDownHelper, whose tick and finish callbacks relabel the button and finally re-enable it.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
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
import butterknife.OnClick;

import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.common.AppConstants;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.CountDownHelper;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * 忘记密码页面
 */
public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter>
        implements CompoundButton.OnCheckedChangeListener, CountDownHelper.Callback, ForgetPwdContract.ForgetPwdView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtverifyCode;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.btn_getVerifyCode)
    Button mBtnGetVerifyCode;
    @BindView(R.id.tv_verifyCodeTip)
    TextView mTvVerifyCodeTip;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.cbox_showPwd_again)
    CheckBox mCboxShowPwdAgain;

    /**
     * Length of the resend lockout, used only by the text watcher to judge an earlier send;
     * onVerifyCodeSent starts its countdown from its own 60000 ms literal instead.
     */
    long countdownSeconds = 60; // 获取验证码的倒计时时间，一般为60秒

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // 判断获取验证码按钮是否置灰
            String account = CommonUtils.getTrimmedText(mEtAccount);
            // ForgetPwdPresenter.onResponse writes this map after a successful send, keyed by the
            // sent account, so typing that account again brings its lockout back.
            if (AppConstants.verifyCodeSendTimes.keySet().contains(account)) {
                long diff = System.currentTimeMillis() - AppConstants.verifyCodeSendTimes.get(account);
                // Example: a send 45000 ms ago gives diff 45000, below 60000, so the button stays
                // disabled and CountDownHelper.start gets the remaining 15000 ms with 1000 ms
                // steps.
                if (diff < countdownSeconds * 1000L) {
                    mBtnGetVerifyCode.setEnabled(false);
                    CountDownHelper.start(countdownSeconds * 1000L - diff, 1000, ForgetPwdActivity.this);
                } else {
                    mBtnGetVerifyCode.setEnabled(true);
                }
            } else {
                mBtnGetVerifyCode.setEnabled(true);
            }

            // Only emptiness is checked here; the presenter checks format, password rules and the
            // match when submit is clicked.
            if (CommonUtils.hasEmptyText(mEtAccount, mEtverifyCode, mEtInputPwd, mEtInputPwdAgain)) {
                mBtnSubmit.setEnabled(false);
            } else {
                mBtnSubmit.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.login_forget_password));
        mEtAccount.addTextChangedListener(inputWatcher);
        mEtverifyCode.addTextChangedListener(inputWatcher);
        mEtverifyCode.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtInputPwd.addTextChangedListener(inputWatcher);
        mEtInputPwdAgain.addTextChangedListener(inputWatcher);

        // For locales in CommonUtils' list, the get-code label is set to the w_18px dimension,
        // given in pixels because getDimensionPixelSize has already converted it.
        if (CommonUtils.isLocaleInList()) {
            mBtnGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }

        mCboxShowPwd.setOnCheckedChangeListener(this);
        mCboxShowPwdAgain.setOnCheckedChangeListener(this);
    }

    /**
     * Called by the presenter after the server accepts a send. It reads the account from the field
     * again rather than using the one the presenter sent, and does nothing if the field is now
     * empty.
     */
    @Override
    public void onVerifyCodeSent() {
        String account = CommonUtils.getTrimmedText(mEtAccount);
        if (!TextUtils.isEmpty(account)) {
            // 验证码已发送，获取验证码的按钮置灰
            mBtnGetVerifyCode.setEnabled(false);
            CountDownHelper.start(60000L, 1000, ForgetPwdActivity.this);

            // The tip is filled with the type name from getAccountTypeName (phone, email or an
            // empty string) and the account itself.
            String tip = String.format(getResources().getString(R.string.send_verify_code_success_tip), presenter.getAccountTypeName(account), account);
            mTvVerifyCodeTip.setText(tip);
            ToastUtils.showRepeatingToast(ForgetPwdActivity.this, tip, 5000, Gravity.CENTER);
        }
    }

    /**
     * Integer division floors the seconds: 14999 ms shows as 14. With is_voxx the label is the
     * seconds plus "s"; otherwise the localized re-get text follows the seconds, except when
     * appType is 20, where the label is left unchanged.
     */
    @Override
    public void onCountdownTick(long millisUntilFinished) {
        //is_voxx 为 true 时，文本不需要国际化，都显示相同文本
        if (getResources().getBoolean(R.bool.is_voxx)) {
            mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + "s");
        } else {
            if (UlifeplusApp.appType != 20) {
                mBtnGetVerifyCode.setText(millisUntilFinished / 1000 + getString(R.string.re_get_verify_code_tip));
            }
        }
    }

    @Override
    public void onCountdownFinish() {
        mBtnGetVerifyCode.setText(getString(R.string.get_verify_code));
        mBtnGetVerifyCode.setEnabled(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                if (isChecked) {
                    mEtInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation redraws the text, so the cursor is put back at the
                // end for further typing.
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
            default:
                break;
        }
    }

    @OnClick({R.id.back_img, R.id.btn_submit, R.id.btn_getVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_getVerifyCode: //获取验证码
                // The empty second argument reaches the request as its exData; the presenter may
                // refuse without a toast within two seconds of its last accepted send.
                presenter.sendVerifyCode(CommonUtils.getTrimmedText(mEtAccount), "");
                break;
            case R.id.btn_submit: //修改密码
                // All four values are trimmed before the presenter checks the account, the
                // password rules and that both passwords match.
                presenter.modifyPasswordByVerify(CommonUtils.getTrimmedText(mEtAccount),
                        CommonUtils.getTrimmedText(mEtverifyCode), CommonUtils.getTrimmedText(mEtInputPwd), CommonUtils.getTrimmedText(mEtInputPwdAgain));
                break;
        }
    }

}
