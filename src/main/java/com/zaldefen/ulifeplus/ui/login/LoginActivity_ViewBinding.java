/*
 * Binds LoginActivity's views to its package-private fields and connects their events to the
 * activity, in the form of a ButterKnife generated binding. The constructor looks up each id as a
 * required view. The two checkboxes get checked-change listeners that call onCheckedChanged, and
 * the four buttons get debouncing click listeners that call onViewClicked. These calls go through
 * the target object, so a subclass override such as LoginActivityCM's receives them. unbind may
 * run only once: it nulls the target fields, removes each listener and drops the stored views.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the binding has already been released.
     */
    private LoginActivity target;

    /**
     * Each view that gets a listener is kept so unbind can remove that listener later.
     */
    private View showPwdView;
    private View signUpView;
    private View remPwdView;
    private View loginView;
    private View forgetPwdView;
    private View getCmsAddressView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // These two edit fields are only assigned here; LoginActivity.initViews adds their text
        // watchers.
        target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.et_userName, "field 'mEtUserName'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        View showPwdView = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
        target.mCboxShowPwd = Utils.castView(showPwdView, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
        this.showPwdView = showPwdView;
        ((CompoundButton) showPwdView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        View signUpView = Utils.findRequiredView(source, R.id.btn_signUp, "field 'mBtnSignUp' and method 'onViewClicked'");
        target.mBtnSignUp = Utils.castView(signUpView, R.id.btn_signUp, "field 'mBtnSignUp'", Button.class);
        this.signUpView = signUpView;
        signUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remember-password box shares onCheckedChanged with the show-password box, and the
        // activity tells them apart by view id.
        View remPwdView = Utils.findRequiredView(source, R.id.cbox_remPwd, "field 'mCboxRemPwd' and method 'onCheckedChanged'");
        target.mCboxRemPwd = Utils.castView(remPwdView, R.id.cbox_remPwd, "field 'mCboxRemPwd'", CheckBox.class);
        this.remPwdView = remPwdView;
        ((CompoundButton) remPwdView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        View loginView = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(loginView, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        this.loginView = loginView;
        // Debouncing stops a rapid double tap on login from reaching presenter.login twice.
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View forgetPwd = Utils.findRequiredView(source, R.id.btn_forgetPwd, "field 'mBtnForgetPwd' and method 'onViewClicked'");
        target.mBtnForgetPwd = Utils.castView(forgetPwd, R.id.btn_forgetPwd, "field 'mBtnForgetPwd'", Button.class);
        this.forgetPwdView = forgetPwd;
        forgetPwd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The logo gets no listener, so no view is stored for it.
        target.mIvLoginLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mIvLoginLogo'", ImageView.class);
        View getCmsAddress = Utils.findRequiredView(source, R.id.btn_getCmsaddress, "field 'mBtnGetCmsaddress' and method 'onViewClicked'");
        target.mBtnGetCmsaddress = Utils.castView(getCmsAddress, R.id.btn_getCmsaddress, "field 'mBtnGetCmsaddress'", Button.class);
        this.getCmsAddressView = getCmsAddress;
        getCmsAddress.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Checked before anything is cleared, so a second unbind throws IllegalStateException
        // instead of failing on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtUserName = null;
        target.mEtPassword = null;
        target.mCboxShowPwd = null;
        target.mBtnSignUp = null;
        target.mCboxRemPwd = null;
        target.mBtnLogin = null;
        target.mBtnForgetPwd = null;
        target.mIvLoginLogo = null;
        target.mBtnGetCmsaddress = null;

        ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);

        // Each listener is removed before its view is dropped, so the views no longer reference
        // the activity even if they outlive it.
        this.showPwdView = null;
        this.signUpView.setOnClickListener(null);
        this.signUpView = null;
        ((CompoundButton) remPwdView).setOnCheckedChangeListener(null);
        this.remPwdView = null;
        this.loginView.setOnClickListener(null);
        this.loginView = null;
        this.forgetPwdView.setOnClickListener(null);
        this.forgetPwdView = null;
        this.getCmsAddressView.setOnClickListener(null);
        this.getCmsAddressView = null;
    }
}
