/*
 * Variant of the password screen that declares its own checkbox fields and its own
 * onCheckedChanged for showing or masking each password field. Its fields have the same names as
 * the parent's and hide them. The parent's code keeps using its own fields while this class uses
 * these, and the binding for this class fills both sets.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.targa.silvercrest.wifi.doorbell.R;

/**
 * 修改密码
 */
public class ModifyPswActivityCM extends ModifyPswActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * These hide the parent's fields of the same names; ModifyPswActivityCM_ViewBinding fills
     * these, and the parent binding fills the parent's.
     */
    @BindView(R.id.cb_old)
    CheckBox cb_old;
    @BindView(R.id.cb_new)
    CheckBox cb_new;
    @BindView(R.id.cb_new_again)
    CheckBox cb_new_again;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The parent's setup runs first, so this instance is already registered on the parent's
        // checkbox fields, which are bound to the same view ids.
        super.initViews(savedInstanceState);

        cb_old.setOnCheckedChangeListener(this);
        cb_new.setOnCheckedChangeListener(this);
        cb_new_again.setOnCheckedChangeListener(this);
    }



    /**
     * Also receives the parent's registrations, because the parent passed this instance, so this
     * override handles every checkbox on the screen.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            case R.id.cb_old:
                if (isChecked) {
                    mEtOldPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtOldPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtOldPsw.setSelection(mEtOldPsw.getText().length());
                break;
            case R.id.cb_new:
                if (isChecked) {
                    mEtNewPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtNewPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtNewPsw.setSelection(mEtNewPsw.getText().length());
                break;
            case R.id.cb_new_again:
                if (isChecked) {
                    mEtNewPswAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtNewPswAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtNewPswAgain.setSelection(mEtNewPswAgain.getText().length());
                break;
            default:
                break;
        }

    }

}
