/*
 * Presenter that validates and submits a password change. changePassword runs validatePasswords,
 * which shows a toast and returns false at the first rule that fails. Only when every rule passes
 * does it show loading and ask the platform to change the password. The result comes back through
 * onResponse under the modifyUserPassword command.
 */
package com.zaldefen.ulifeplus.ui.modifypsw;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.util.RegexUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * 更改密码
 */
public class ModifyPswPresenter  extends BasePresenter<Object> {


    @Override
    public void onResponse(PlatResult apiResult) {
        PlatCmd cmd = apiResult.getCmd();
        int responseCode = apiResult.getResponseCode();
        if (PlatCmd.modifyUserPassword == cmd) {
            // Loading is hidden only for the password command; other responses are ignored.
            hideLoading();

            if (responseCode == 0) {
                showToast(context.getString(R.string.modify_success));
                // For any app type other than 20, a successful change also logs the user out.
                if(20 != UlifeplusApp.appType){
                    platformModule.logout(context, false);
                }

            } else {
                showToast(ErrorMessages.getMessage(responseCode));
            }
        }
    }


    public boolean isOldPasswordValid(String oldPsw){
        return true;
    }

    public void changePassword(String oldPsw, String newPsw, String confirmNewPsw) {
        if (validatePasswords(oldPsw, newPsw, confirmNewPsw)) {
            showLoading();
            platformModule.changePassword(oldPsw, newPsw, true);
        }
    }


    /**
     * 校验密码的正确性
     * @param oldPsw 旧的密码
     * @return boolean
     */
    public boolean validatePasswords(String oldPsw, String newPsw, String confirmNewPsw) {
        // Rules are checked in this order and the first failure decides the toast. For example, a
        // new password "abc" with a different confirmation reports the mismatch, not the length.
        if(TextUtils.isEmpty(oldPsw) || TextUtils.isEmpty(newPsw)){
            showToast(context.getString(R.string.psw_is_empty));
            return false;
        }else if(!TextUtils.equals(newPsw,confirmNewPsw)){
            showToast(context.getString(R.string.psw_bu_yi_zhi));
            return false;
        }else if(newPsw.length() < 8){
            showToast(context.getString(R.string.psw_is_short));
            return false;
        }else if(newPsw.length() > 16){
            showToast(context.getString(R.string.psw_is_long));
            return false;
        }else{
            if(UlifeplusApp.appType == 20){
                if(!RegexUtils.isValidPassword(newPsw)) {
                    showToast(context.getString(R.string.password_format_error_tip));
                    return false;
                }
            }else {
                // Other app types accept only 8 to 16 ASCII letters and digits, so "abcd_123"
                // fails because of the underscore.
                if(! RegexUtils.matches("^[A-Za-z0-9]{8,16}$", newPsw)){
                    showToast(context.getString(R.string.password_format_error_tip));
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public void onDevResult(String devId, DevResult camResult) {

    }


}
