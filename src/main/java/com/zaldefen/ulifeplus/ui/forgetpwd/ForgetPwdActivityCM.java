/*
 * Subclass of ForgetPwdActivity that declares the two show-password checkboxes again, hiding the
 * parent fields of the same name; ForgetPwdActivityCM_ViewBinding fills these while the parent
 * binding fills the parent's. Both the binding and initViews set a listener on each box, and each
 * setOnCheckedChangeListener call replaces the one before. Every route ends in the
 * onCheckedChanged override here, which masks or unmasks the matching password field.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.targa.silvercrest.wifi.doorbell.R;

/**
 * 忘记密码页面  ForgetPwdActivityCM
 */
public class ForgetPwdActivityCM extends ForgetPwdActivity
        implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.cbox_showPwd_again)
    CheckBox mCboxShowPwdAgain;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mCboxShowPwd.setOnCheckedChangeListener(this);
        mCboxShowPwdAgain.setOnCheckedChangeListener(this);
    }

    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_showPwd_again})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                if (isChecked) {
                    mEtInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // The cursor is moved back to the end of the text after the display switch.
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

}
