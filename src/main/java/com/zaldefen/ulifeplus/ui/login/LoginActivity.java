/*
 * Drives the login screen through the LoginContract.View2 callbacks: it fills and reads the user
 * name and password fields and keeps the login button enabled only while both have text. initViews
 * asks LoginPresenter to try an automatic login, then attaches the shared text watcher to both
 * fields. onNewIntent clears the form and repeats that request. Button clicks open the sign-up,
 * forgotten-password or network-check screens, or send the trimmed credentials to presenter.login.
 * handleIntent can show a password-changed dialog that a delayed task closes four seconds later.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.common.AppConstants;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.views.DialogHelper;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements CompoundButton.OnCheckedChangeListener, LoginContract.View2 {
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.cbox_remPwd)
    CheckBox mCboxRemPwd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.btn_forgetPwd)
    Button mBtnForgetPwd;
    @BindView(R.id.iv_login_logo)
    ImageView mIvLoginLogo;
    @BindView(R.id.et_userName)
    EditText mEtUserName;
    @BindView(R.id.btn_getCmsaddress)
    Button mBtnGetCmsaddress;
    /**
     * Set only by handleIntent and cleared again by its delayed dismissal.
     */
    Dialog passwordDialog;
    @BindView(R.id.et_password)
    EditText mEtPassword;

    /**
     * 判断输入框是否有空  如果有空 无法点击登陆按钮
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // One watcher serves both fields, so editing either one re-checks the pair. For
            // example, clearing the password while a user name remains disables login.
            if (CommonUtils.hasEmptyText(mEtUserName, mEtPassword)) {
                mBtnLogin.setEnabled(false);
            } else {
                mBtnLogin.setEnabled(true);
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent.getBooleanExtra(AppConstants.PASSWORD_CHANGED_EXTRA, false)) {
            // handler is inherited from BaseActivity, and the dismissal is posted on it 4000 ms
            // later.
            passwordDialog = DialogHelper.showDialog(this,getString(R.string.password_change));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dismissal is skipped once the activity is finishing.
                    if (LoginActivity.this == null || LoginActivity.this.isFinishing()) {
                    }else{
                        passwordDialog.dismiss();
                        passwordDialog = null;
                    }
                }
            },4000);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The watchers are attached after this call, so any text the presenter sets while
        // tryAutoLogin runs does not pass through loginTextWatcher. setRememberPassword is the
        // other place that enables the button.
        presenter.tryAutoLogin();
        mEtUserName.addTextChangedListener(loginTextWatcher);
        mEtPassword.addTextChangedListener(loginTextWatcher);
    }

    /**
     * Fills the user name field with account and puts the cursor at its end.
     */
    @Override
    public void setAccount(String account) {
        mEtUserName.setText(account);
        mEtUserName.setSelection(mEtUserName.getText().length());

    }

    @Override
    public void setAutoLogin(boolean autoLogin) {
        mCboxRemPwd.setChecked(autoLogin);
    }

    @Override
    public boolean handleError(int errorCode) {
        // Returns true with no other action. LoginActivityCM overrides this to react to specific
        // codes.
        return true;
    }

    @Override
    public void setRememberPassword(boolean rememberPassword) {
        // Only enables the login button; the flag itself is not stored here.
        mBtnLogin.setEnabled(true);
    }

    @Override
    public boolean isRememberPassword() {
        return true;
    }

    @Override
    public void setPassword(String password) {
        mEtPassword.setText(password);
        mEtPassword.setSelection(mEtPassword.getText().length());
    }

    @Override
    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_remPwd})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the show-password box changes anything. The remember-password box is bound to this
        // listener too, but it falls to the default case.
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the characters as plain text, and
                    // PasswordTransformationMethod masks them again.
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //                 change location of the cursor
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;

            default:
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clearing both fields fires loginTextWatcher, which disables the login button. Unchecking
        // show-password, if it was checked, restores the mask before auto-login runs again.
        mEtUserName.setText("");
        mEtPassword.setText("");
        mCboxShowPwd.setChecked(false);

        presenter.tryAutoLogin();

    }

    @OnClick({R.id.btn_signUp, R.id.btn_login, R.id.btn_forgetPwd, R.id.btn_getCmsaddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_signUp:
                openActivity(SignUpActivityCM.class);
                break;

            case R.id.btn_login:
                String userNo = CommonUtils.getTrimmedText(mEtUserName);
                String password = CommonUtils.getTrimmedText(mEtPassword);
                // This screen collects no verification code, so an empty one is always sent.
                String verifyCode = "";
                presenter.login(userNo, password, verifyCode);
                break;

            case R.id.btn_forgetPwd:
                openActivity(ForgetPwdActivityCM.class);
                break;

            case R.id.btn_getCmsaddress:
                openActivity(NetCheckActivity.class);
                break;

        }
    }

}
