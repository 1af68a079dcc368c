/*
 * Screen for changing the account password, with fields for the old password, the new one and the
 * new one repeated. The save button stays disabled until all three fields hold non-blank text, and
 * this is re-checked after every edit. Each field has a checkbox that shows or masks its text.
 * Leaving the old-password field asks the presenter whether it is valid. Pressing save sends the
 * trimmed values to the presenter, which does the full validation and sends the request.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * 修改密码
 */
public class ModifyPswActivity extends BaseActivity<ModifyPswPresenter> implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.et_old_psw)
    EditText mEtOldPsw;
    @BindView(R.id.et_new_psw)
    EditText mEtNewPsw;
    @BindView(R.id.et_new_psw_again)
    EditText mEtNewPswAgain;
    @BindView(R.id.btn_save_psw)
    Button mBtnSavePsw;

    @BindView(R.id.cb_old)
    CheckBox cb_old;
    @BindView(R.id.cb_new)
    CheckBox cb_new;
    @BindView(R.id.cb_new_again)
    CheckBox cb_new_again;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_psw;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mTextTitle.setText(R.string.modify_psw);
        mRightImg.setVisibility(View.GONE);
        // Starts disabled because all fields are empty at first; the text watchers below enable
        // it.
        mBtnSavePsw.setEnabled(false);
        // All three fields share this listener, but onFocusChange acts only on the old-password
        // field.
        mEtOldPsw.setOnFocusChangeListener(this);
        mEtNewPswAgain.setOnFocusChangeListener(this);
        mEtNewPsw.setOnFocusChangeListener(this);
        // The three watchers are identical: only afterTextChanged is used, to refresh the save
        // button.
        mEtOldPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonState();
            }
        });
        mEtNewPswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonState();
            }
        });
        mEtNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonState();
            }
        });

        // The activity itself handles the three visibility checkboxes, so a subclass that
        // overrides onCheckedChanged changes how all of them behave.
        cb_old.setOnCheckedChangeListener(this);
        cb_new.setOnCheckedChangeListener(this);
        cb_new_again.setOnCheckedChangeListener(this);
    }

    /**
     * Enables the button only when none of the three trimmed texts is empty. For example, a new
     * password of three spaces trims to empty and keeps the button disabled. Matching and length
     * are not checked here.
     */
    private void updateSaveButtonState() {
        String strOldpsw = mEtOldPsw.getText().toString().trim();
        String strNewpsw = mEtNewPsw.getText().toString().trim();
        String strNewagain = mEtNewPswAgain.getText().toString().trim();
        if (TextUtils.isEmpty(strOldpsw) || TextUtils.isEmpty(strNewpsw) || TextUtils.isEmpty(strNewagain)) {
            mBtnSavePsw.setEnabled(false);
        } else {
            mBtnSavePsw.setEnabled(true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_old_psw:
                // Runs when focus leaves the field, not while the user is typing.
                if (!hasFocus) {
                    String strOldpsw = mEtOldPsw.getText().toString().trim();
                    if (!presenter.isOldPasswordValid(strOldpsw)) {
                        showToast(getString(R.string.old_psw_error));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            case R.id.cb_old:
                if (isChecked) {
                    // Showing the text uses HideReturnsTransformationMethod, and masking it uses
                    // PasswordTransformationMethod.
                    mEtOldPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtOldPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text, since swapping the transformation
                // can reset it.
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


    @OnClick({R.id.back_img, R.id.btn_save_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // The back image closes the screen with finish rather than onBackPressed.
                finish();
                break;

            case R.id.btn_save_psw:
                // Values are trimmed the same way as in updateSaveButtonState, so surrounding
                // spaces never reach the presenter.
                String oldPsw = mEtOldPsw.getText().toString().trim();
                String newPsw = mEtNewPsw.getText().toString().trim();
                String confirmNewPsw = mEtNewPswAgain.getText().toString().trim();
                presenter.changePassword(oldPsw, newPsw, confirmNewPsw);
                break;
            default:
                break;
        }

    }

}
