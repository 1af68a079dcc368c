/*
 * Binds ForgetPwdActivityCM's own two checkbox fields on top of everything the parent binding
 * sets, and forwards their check changes to the activity's onCheckedChanged. The constructor runs
 * the parent binding first, then looks up each box, stores it in the field and keeps the view so
 * unbind can detach the listener. unbind clears this class's references before handing off to the
 * parent's unbind.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class ForgetPwdActivityCM_ViewBinding extends ForgetPwdActivity_ViewBinding {
    private ForgetPwdActivityCM target;

    private View showPwdView;
    private View showPwdAgainView;

    @UiThread
    public ForgetPwdActivityCM_ViewBinding(final ForgetPwdActivityCM target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails with an exception carrying this description if the layout has no view with that
        // id.
        view = Utils.findRequiredView(source, R.id.cbox_showPwd, "field 'mCboxShowPwd' and method 'onCheckedChanged'");
        target.mCboxShowPwd = Utils.castView(view, R.id.cbox_showPwd, "field 'mCboxShowPwd'", CheckBox.class);
        showPwdView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A virtual call, so it reaches the CM override of onCheckedChanged.
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cbox_showPwd_again, "field 'mCboxShowPwdAgain' and method 'onCheckedChanged'");
        target.mCboxShowPwdAgain = Utils.castView(view, R.id.cbox_showPwd_again, "field 'mCboxShowPwdAgain'", CheckBox.class);
        showPwdAgainView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivityCM target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCboxShowPwd = null;
        target.mCboxShowPwdAgain = null;

        ((CompoundButton) showPwdView).setOnCheckedChangeListener(null);
        showPwdView = null;
        ((CompoundButton) showPwdAgainView).setOnCheckedChangeListener(null);
        showPwdAgainView = null;

        super.unbind();
    }
}
