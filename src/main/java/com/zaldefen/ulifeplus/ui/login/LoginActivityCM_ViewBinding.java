/*
 * Extends LoginActivity_ViewBinding with the views and clicks of LoginActivityCM. The constructor
 * first lets the parent bind the shared fields and listeners. It then looks up the picker, the two
 * panels, the country label and the cancel and confirm buttons, and sets click listeners that call
 * target.onViewClicked. It also sets new listeners on btn_signUp, btn_login and btn_forgetPwd,
 * replacing the ones the parent just set; both versions call the same overridden method. unbind
 * clears this class's fields and listeners, then hands over to the parent's unbind.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.targa.silvercrest.wifi.doorbell.R;

public class LoginActivityCM_ViewBinding extends LoginActivity_ViewBinding {
    /**
     * Kept separate from the parent's private target so each class can detect its own repeated
     * unbind.
     */
    private LoginActivityCM target4;

    private View cancelCountryView;
    private View sureCountryView;
    private View signUpView2;
    private View loginView;
    private View forgetPwdView;

    @UiThread
    public LoginActivityCM_ViewBinding(final LoginActivityCM target, View source) {
        // The parent requires every id it looks up, including btn_getCmsaddress, so
        // LoginActivityCM's layout must contain them all or binding fails here.
        super(target, source);

        this.target4 = target;

        target.wheelpicker = Utils.findRequiredViewAsType(source, R.id.login_wheelpicker, "field 'wheelpicker'", WheelPicker.class);
        target.ll_SelectCountry = Utils.findRequiredViewAsType(source, R.id.login_selectCountry, "field 'll_SelectCountry'", LinearLayout.class);
        // findRequiredView followed by castView is used where a view both fills a field and gets a
        // listener. castView checks the view's type against the field.
        View cancelView = Utils.findRequiredView(source, R.id.login_selectCountry_cancel, "field 'loginSelectCountryCancel' and method 'onViewClicked'");
        target.loginSelectCountryCancel = Utils.castView(cancelView, R.id.login_selectCountry_cancel, "field 'loginSelectCountryCancel'", TextView.class);
        this.cancelCountryView = cancelView;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while a previous
        // one is still pending, so a double tap confirms only once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View sureView= Utils.findRequiredView(source, R.id.login_selectCountry_sure, "field 'loginSelectCountrySure' and method 'onViewClicked'");
        target.loginSelectCountrySure = Utils.castView(sureView, R.id.login_selectCountry_sure, "field 'loginSelectCountrySure'", TextView.class);
        this.sureCountryView = sureView;
        sureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_loginBtn = Utils.findRequiredViewAsType(source, R.id.login_login_linearlayout, "field 'll_loginBtn'", LinearLayout.class);
        target.tv_country = Utils.findRequiredViewAsType(source, R.id.login_country_tv, "field 'tv_country'", TextView.class);

        // Binding these three again replaces the parent's listener on the same views, because a
        // View holds only one click listener.
        View signUpView = Utils.findRequiredView(source, R.id.btn_signUp, "method 'onViewClicked'");
        this.signUpView2 = signUpView;
        signUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View loginBtnView = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        this.loginView = loginBtnView;
        loginBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View forgetPwdView = Utils.findRequiredView(source, R.id.btn_forgetPwd, "method 'onViewClicked'");
        this.forgetPwdView = forgetPwdView;
        forgetPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivityCM target = this.target4;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target4 = null;

        // Only the fields this class assigned are cleared here; the parent's unbind below clears
        // the rest.
        target.wheelpicker = null;
        target.ll_SelectCountry = null;
        target.loginSelectCountryCancel = null;
        target.loginSelectCountrySure = null;
        target.ll_loginBtn = null;
        target.tv_country = null;

        // Listeners are removed so the views stop referencing the activity. The shared buttons are
        // set to null again by the parent, which has no further effect.
        cancelCountryView.setOnClickListener(null);
        cancelCountryView = null;
        sureCountryView.setOnClickListener(null);
        sureCountryView = null;
        signUpView2.setOnClickListener(null);
        signUpView2 = null;
        loginView.setOnClickListener(null);
        loginView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;

        // Called last, so a second unbind stops at the check above before it reaches the parent.
        super.unbind();
    }
}
