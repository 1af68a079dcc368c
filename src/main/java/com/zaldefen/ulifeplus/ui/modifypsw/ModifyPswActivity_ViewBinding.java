/*
 * Butter Knife binding for the password screen. The constructor finds each required view in the
 * root and casts it into the activity's fields. It routes clicks on the back image and the save
 * button to the activity's single onClick, which tells them apart by view id. unbind clears every
 * field and both click listeners, and it can run only once.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

/**
 * 修改密码ui
 */
public class ModifyPswActivity_ViewBinding implements Unbinder {
    private ModifyPswActivity target;

    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View viewBackImg;
    private View viewBtnSavePsw;

    @UiThread
    public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, and it appears in the error thrown if
        // the layout lacks this view.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // Both click listeners call the same onClick, and the debouncing listener drops repeat
        // taps that come before the main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.mEtOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'mEtOldPsw'", EditText.class);
        target.mEtNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'mEtNewPsw'", EditText.class);
        target.mEtNewPswAgain = Utils.findRequiredViewAsType(source, R.id.et_new_psw_again, "field 'mEtNewPswAgain'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_save_psw, "field 'mBtnSavePsw' and method 'onClick'");
        target.mBtnSavePsw = Utils.castView(view, R.id.btn_save_psw, "field 'mBtnSavePsw'", Button.class);
        viewBtnSavePsw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These assign the parent's checkbox fields because target is typed as ModifyPswActivity;
        // a subclass with fields of the same names needs its own binding to fill those.
        target.cb_old = Utils.findRequiredViewAsType(source, R.id.cb_old, "field 'cb_old'", CheckBox.class);
        target.cb_new = Utils.findRequiredViewAsType(source, R.id.cb_new, "field 'cb_new'", CheckBox.class);
        target.cb_new_again = Utils.findRequiredViewAsType(source, R.id.cb_new_again, "field 'cb_new_again'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPswActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second unbind throws instead of repeating the
        // work.
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRightImg = null;
        target.mEtOldPsw = null;
        target.mEtNewPsw = null;
        target.mEtNewPswAgain = null;
        target.mBtnSavePsw = null;
        target.cb_old = null;
        target.cb_new = null;
        target.cb_new_again = null;

        // Detaching the listeners drops the references they hold to the activity.
        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
        viewBtnSavePsw.setOnClickListener(null);
        viewBtnSavePsw = null;
    }
}
