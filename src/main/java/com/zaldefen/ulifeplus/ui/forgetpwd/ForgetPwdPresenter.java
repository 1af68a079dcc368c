/*
 * Validates the reset-password form and issues the verification-code and password-reset calls for
 * ForgetPwdActivity. Both public entry points classify the account the same way: first the phone
 * pattern if phone login is enabled, then the email pattern limited to 4 to 81 characters.
 * Anything else falls back to a phone-type request unless phone login is off, serverMode is 102 or
 * the account is longer than 16 characters. Only code sends are throttled, and a successful send
 * records its time per account for the activity's resend lockout.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.text.TextUtils;

import com.obravia.platform.api.ServerRegistry;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.common.AppConstants;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.LocaleUtils;
import com.zaldefen.ulifeplus.util.RegexUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

/**
 * Checks account and password input, chooses the loginType (3 for phone, 2 for email) and calls
 * platformModule. Replies arrive in onResponse.
 */
public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.ForgetPwdView> {

    /**
     * Time of the last accepted send; the initial 0 lets the first request through.
     */
    private long lastRequestTime = 0;

    /**
     * A request is accepted only if more than 2000 ms have passed since the last accepted one, and
     * the time is updated only on acceptance. Example: accepted at T, a call at T+1500 is refused
     * and T is kept, and a call at T+2100 is accepted.
     */
    private boolean isRequestAllowed() {
        if (System.currentTimeMillis() - lastRequestTime > 2000) {
            lastRequestTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds the account of the last send request. onResponse stamps that account, not the current
     * field text.
     */
    String account;

    private boolean sendCodeRequest(int loginType, String account, int sendCodeType, String exData) {
        if (isRequestAllowed()) {
            // Stored before the call so onResponse can key the send time by this account.
            this.account = account;
            String language = LocaleUtils.getLocale().getLanguage();
            return platformModule.sendVerifyCode(loginType, account, sendCodeType, exData, language);
        }
        // Throttled: no request and no toast, only false.
        return false;
    }

    private boolean modifyPasswordRequest(int loginType, String account, String newPwd, String cv) {
        // The loading indicator is hidden in onResponse for any result.
        showLoading();
        return platformModule.resetPassword(loginType, account, newPwd, cv, true);
    }

    /**
     * 检查密码合法性
     */
    private boolean isPasswordValid(String password, String passwordAgain) {
        // appType 20 uses RegexUtils.isValidPassword; any other type needs 8 to 16 ASCII letters
        // or digits, so "abc12345" passes while "abc123" or "abc_12345" fails. The format is
        // checked before the match, so only the first failing rule is toasted.
        if (UlifeplusApp.appType == 20) {
            if (!RegexUtils.isValidPassword(password)) {
                showToast(context.getString(R.string.password_format_error_tip));
                return false;
            }

            if (!password.equals(passwordAgain)) {
                showToast(context.getString(R.string.sign_up_input_password_again_error_tip));
                return false;
            }
        } else {
            if (!RegexUtils.matches("^[A-Za-z0-9]{8,16}$", password)) {
                showToast(context.getString(R.string.password_format_error_tip));
                return false;
            }
            if (!password.equals(passwordAgain)) {
                showToast(context.getString(R.string.sign_up_input_password_again_error_tip));
                return false;
            }

        }

        return true;
    }

    /**
     * 获取账号类型名字（手机或者邮箱）
     */
    public String getAccountTypeName(String account) {
        // Uses the same patterns as the send and reset paths; an account that reaches only their
        // phone fallback gets the empty name here.
        if (UlifeplusApp.appConfig.phoneLoginEnabled && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) { // phoneNumber
            return context.getString(R.string.phone);
        } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) { // email
            return context.getString(R.string.email);
        }

        return "";
    }

    @Override
    public void onResponse(PlatResult pr) {
        // Runs for every reply, including code sends, which did not call showLoading.
        hideLoading();

        PlatResult.PlatCmd cmd = pr.getCmd();
        int errorCode = pr.getResponseCode();

        // Replies for any other command get nothing beyond the hideLoading above.
        if (PlatResult.PlatCmd.getVerifyCode == cmd) {
            if (errorCode == 0) { // 请求发送验证码成功
                // The activity starts its own countdown; the timestamp written next lets its text
                // watcher restore the lockout when the account is typed again.
                view.onVerifyCodeSent();
                AppConstants.verifyCodeSendTimes.put(account, System.currentTimeMillis());
            } else {
                showToast(ErrorMessages.getMessage(errorCode));
            }
        } else if (PlatResult.PlatCmd.modifyPasswordByVerify == cmd) {
            if (errorCode == 0) { // 修改密码成功
                showToast(context.getString(R.string.forget_pwd_reset_success));
                openActivity(LoginActivityCM.class);
            } else {
                showToast(ErrorMessages.getMessage(errorCode));
            }
        }
    }

    @Override
    public void onDevResult(String devId, DevResult devres) {

    }

    /**
     * 发送验证码请求
     *
     * @param account 用户名
     */
    public boolean sendVerifyCode(String account, String region) {
        // 判断用户名有效性
        if (TextUtils.isEmpty(account)) {
            showToast(context.getString(R.string.sign_up_input_phone_number_or_email));
        } else if (UlifeplusApp.appConfig.phoneLoginEnabled && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) { // phoneNumber
            // 发送验证码请求，loginType:3, sendCodeType:2
            return sendCodeRequest(3, account, 2, region);
        } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) { // email
            // The length bounds apply only to email-shaped accounts; for example, a 90-character
            // address is refused with a toast.
            if (account.length() >= 4 && account.length() <= 81) {
                // 发送验证码请求，loginType:2, sendCodeType:2
                return sendCodeRequest(2, account, 2, region);
            } else {
                showToast(context.getString(R.string.username_format_error_tip));
                Logger.error("ForgetPwdPresenter", "sendVerifyCode >>> ! " + context.getString(R.string.username_format_error_tip));
            }
        } else {
            // Input matching neither pattern, such as "12345", is still sent with loginType 3 when
            // phone login is enabled, the server mode is not 102 and the account has at most 16
            // characters.
            if (!UlifeplusApp.appConfig.phoneLoginEnabled || ServerRegistry.serverMode == 102 || account.length() > 16) {
                showToast(context.getString(R.string.username_format_error_tip));
                Logger.error("ForgetPwdPresenter", "sendVerifyCode >>> !! " + context.getString(R.string.username_format_error_tip));
            } else {
                return sendCodeRequest(3, account, 2, region);
            }
        }

        return false;
    }

    /**
     * 修改密码请求
     *
     * @param account         用户名
     * @param verificationCode 验证码
     * @param newPassword     新密码
     * @param password2       验证新密码
     */
    public boolean modifyPasswordByVerify(String account, String verificationCode, String newPassword, String password2) {

        // Same account classification as sendVerifyCode, but with no empty-account check and no
        // throttle; the password rules are checked only after the account passes.
        if (UlifeplusApp.appConfig.phoneLoginEnabled && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) { // phoneNumber
            if (isPasswordValid(newPassword, password2)) {
                // 修改密码请求，loginType:3
                return modifyPasswordRequest(3, account, newPassword, verificationCode);
            }
        } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) { // email
            if (account.length() >= 4 && account.length() <= 81) {
                if (isPasswordValid(newPassword, password2)) {
                    // 修改密码请求，loginType:2
                    return modifyPasswordRequest(2, account, newPassword, verificationCode);
                }
            } else {
                showToast(context.getString(R.string.username_format_error_tip));
                Logger.error("ForgetPwdPresenter", "modifyPasswordByVerify >>> ! " + context.getString(R.string.username_format_error_tip));
            }
        } else {
            // An empty account matches neither pattern and reaches this fallback, where its length
            // of 0 is within the 16-character limit; the activity keeps submit disabled while any
            // field is empty.
            if (!UlifeplusApp.appConfig.phoneLoginEnabled || ServerRegistry.serverMode == 102 || account.length() > 16) {
                showToast(context.getString(R.string.username_format_error_tip));
                Logger.error("ForgetPwdPresenter", "modifyPasswordByVerify >>> !! " + context.getString(R.string.username_format_error_tip));
            } else {
                if (isPasswordValid(newPassword, password2)) {
                    // 修改密码请求, loginType:3
                    return modifyPasswordRequest(3, account, newPassword, verificationCode);
                }
            }
        }

        return false;
    }

}
