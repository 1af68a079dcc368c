/*
 * Checks sign-up input, sorts the account into a phone or an email type, sends verify-code and
 * register requests through platformModule, and handles the replies. sendVerifyCode and signUp
 * choose the account type and call requestVerifyCode or requestRegister. Those store the account
 * and start the request. onResponse later uses that stored account to record the send time, or
 * after a successful registration to save it encrypted and open the login screen. Verify-code
 * requests are throttled to one per two seconds through lastSendTime.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.ServerRegistry;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.common.AppConstants;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.LocaleUtils;
import com.zaldefen.ulifeplus.util.RegexUtils;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

public class SignUpPresenter extends BasePresenter<SignUpContract.SignUpView> {

  /**
   * Account of the most recent request; onResponse reads it when the reply arrives, so it is set
   * before the platform call.
   */
  String account;
  /**
   * Time of the last allowed verify-code request; the starting value of 0 lets the first request
   * through.
   */
  private long lastSendTime = 0L;

  /**
   * 是否允许发送验证码请求
   */
  private boolean isRequestAllowed() {
    // Example: an allowed call at 10000 ms sets lastSendTime to 10000; a call at 11500 (a gap of
    // 1500) is refused, and one at 12001 passes. The time is recorded before sending, so a send
    // that fails still blocks retries for two seconds.
    if (System.currentTimeMillis() - lastSendTime > 2000) {
      lastSendTime = System.currentTimeMillis();
      return true;
    }
    return false;
  }

  private boolean requestVerifyCode(int verifyAccountType, String account, int verifyType, String countryCode) {
    if (!isRequestAllowed()) return false;
    // onResponse calls setProgressVisible(true) only on an error reply and hideProgress on
    // success.
    view.setProgressVisible(false);
    this.account = account;
    String langCode = LocaleUtils.getLocale().getLanguage();

    return platformModule.sendVerifyCode(verifyAccountType, account, verifyType, countryCode, langCode);
  }

  private boolean requestRegister(int registerAccountType, String loginAccount, String userPwd,
                                  String userPhone, String userEmail, String countryCode, String verifyCode) {
    showLoading();
    // Kept so that a successful reply stores the account that was registered.
    this.account = loginAccount;

    return platformModule.register(registerAccountType, loginAccount, userPwd,
        userPhone, userEmail, countryCode, verifyCode, true);
  }


  /**
   * 检查密码是否合法
   */
  private boolean checkPasswords(String userPwd, String userPwd2) {

    // Both branches reject mismatched entries before checking the format; only the format rule
    // depends on appType.
    if (UlifeplusApp.appType == 20) {
      if (!userPwd.equals(userPwd2)) {
        showMessage(context.getString(R.string.sign_up_input_password_again_error_tip));
        return false;
      }
      if (!RegexUtils.isValidPassword(userPwd)) {
        showMessage(context.getString(R.string.password_format_error_tip));
        return false;
      }
    } else {
      if (!userPwd.equals(userPwd2)) {
        showMessage(context.getString(R.string.sign_up_input_password_again_error_tip));
        return false;
      }
      //只包含数字和字母
      String regex = "^[A-Za-z0-9]{8,16}$";
      // Example: "abc12345" (8 characters) passes, "abc_1234" fails on the underscore, and a
      // 17-character password fails on length.
      if (!RegexUtils.matches(regex, userPwd)) {
        showMessage(context.getString(R.string.password_format_error_tip));
        return false;
      }
    }
    return true;
  }

  public SpannableStringBuilder buildAgreementText(String[] nameArr, View.OnClickListener[] listeners) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    String agreement = context.getResources().getString(R.string.sign_up_agreements_tip);
    String and = context.getResources().getString(R.string.and);
    builder.append(agreement);
    // nameArr is lowercased in place unless appType is 20, so the caller's array changes;
    // listeners needs at least nameArr.length entries. Example: two names give tip + link1 + and +
    // link2, with no separator after the last one.
    for (int i = 0; i < nameArr.length; i++) {
      if (UlifeplusApp.appType != 20) {
        nameArr[i] = nameArr[i].toLowerCase();
      }
      builder.append(CommonUtils.createClickableLink(context, nameArr[i], listeners[i]));
      if (i < nameArr.length - 1) builder.append(and);
    }
    return builder;
  }

  public String getAccountHint(String account) {
    // The phone pattern matches 11 digits: a three-digit prefix starting with 1, followed by eight
    // more digits.
    String phoneRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$";
    String emailRegex = "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    // A phone-shaped account is labelled a phone only when phone login is enabled; otherwise it
    // falls through to the email test and, if that fails too, gets an empty hint.
    if (UlifeplusApp.appConfig.phoneLoginEnabled && RegexUtils.matches(phoneRegex, account)) {
      return context.getString(R.string.phone);
    } else if (RegexUtils.matches(emailRegex, account)) {
      return context.getString(R.string.email);
    } else {
      return "";
    }
  }

  @Override
  public void onResponse(PlatResult platResult) {
    // Loading is hidden for every reply, including commands this presenter does not handle.
    hideLoading();
    PlatResult.PlatCmd cmd = platResult.getCmd();
    int code = platResult.getResponseCode();

    if (PlatResult.PlatCmd.getVerifyCode == cmd) {
      if (code == 0) {
        view.hideProgress();
        // Records when a code was last sent, keyed by the account saved when the request was made.
        AppConstants.verifyCodeSendTimes.put(account, System.currentTimeMillis());
      } else {
        view.setProgressVisible(true);
        showMessage(ErrorMessages.getMessage(code));
        view.handleError(code);
      }
    } else if (PlatResult.PlatCmd.regist == cmd) {
      if (code == 0) {
        showMessage(context.getString(R.string.sign_up_sign_up_success));
        long now = System.currentTimeMillis();
        // The same timestamp that seeds the key is stored under LAST_SIGN_UP_TIME; the password is
        // cleared and remember-password is switched off before the login screen opens.
        String key = CryptoUtils.generateKey(now);
        SpUtils.put(SpUtils.Key.ACCOUNT_INFO, CryptoUtils.encrypt(account, key));
        SpUtils.put(SpUtils.Key.PASSWORD, "");
        SpUtils.put(SpUtils.Key.LAST_SIGN_UP_TIME, String.valueOf(now));
        SpUtils.put(SpUtils.Key.REMEMBER_PASSWORD, false);
        openActivity(LoginActivityCM.class);
      } else {
        showMessage(ErrorMessages.getMessage(code));
        view.handleError(code);
      }
    }
  }

  @Override
  public void onDevResult(String cmd, DevResult result) {

  }

  /**
   * Returns true only when a request was handed to the platformModule. Empty input, a bad format and
   * throttling all return false.
   */
  public boolean sendVerifyCode(String account, String countryCode) {

    if (TextUtils.isEmpty(account)) {
      showMessage(context.getString(R.string.sign_up_input_phone_number_or_email));
    } else {
      // The order of the tests matters: phone comes first, then email with a 4 to 63 length limit.
      // Last is a fallback that sends anything up to 16 characters as type 3 when phone login is
      // on and serverMode is not 102.
      if (UlifeplusApp.appConfig.phoneLoginEnabled && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) { //Phone
        return requestVerifyCode(3, account, 1, countryCode);
      } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) { //Email
        if (account.length() >= 4 && account.length() <= 63) {
          return requestVerifyCode(2, account, 1, countryCode);
        } else {
          showMessage(context.getString(R.string.account_format_error_tip));
          Logger.log("SignUpPresenter", "sendVerifyCode >>> ! " + context.getString(R.string.account_format_error_tip));
        }
      } else {
        if (UlifeplusApp.appConfig.phoneLoginEnabled &&
            ServerRegistry.serverMode != 102 && account.length() <= 16) {
          return requestVerifyCode(3, account, 1, countryCode);
        } else {
          showMessage(context.getString(R.string.account_format_error_tip));
          Logger.log("SignUpPresenter", "sendVerifyCode >>> !! " + context.getString(R.string.account_format_error_tip));
        }
      }
    }
    return false;
  }

  /**
   * Sorts the account the same way as sendVerifyCode, then checks the passwords. The phone
   * branches pass the account as userPhone with an empty email, and the email branch does the
   * reverse. Returns false when any check rejects the input, and otherwise whatever
   * platformModule.register returns.
   */
  public boolean signUp(String account, String verifyCode, String userPwd, String confirmPwd, String countryCode) {
    if (UlifeplusApp.appConfig.phoneLoginEnabled && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) { //Phone
      if (checkPasswords(userPwd, confirmPwd)) {
        return requestRegister(3, account, userPwd, account, "", countryCode, verifyCode);
      }
    } else if (RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) { //Email
      if (account.length() >= 4 && account.length() <= 63) {
        if (checkPasswords(userPwd, confirmPwd)) {
          return requestRegister(2, account, userPwd, "", account, countryCode, verifyCode);
        }
      } else {
        showMessage(context.getString(R.string.account_format_error_tip));
        Logger.log("SignUpPresenter", "signUp >>> ! " + context.getString(R.string.account_format_error_tip));
      }
    } else {
      if (UlifeplusApp.appConfig.phoneLoginEnabled &&
          ServerRegistry.serverMode != 102 && account.length() <= 16) {
        if (checkPasswords(userPwd, confirmPwd)) {
          return requestRegister(3, account, userPwd, account, "", countryCode, verifyCode);
        }
      } else {
        showMessage(context.getString(R.string.account_format_error_tip));
        Logger.log("SignUpPresenter", "signUp >>> !! " + context.getString(R.string.account_format_error_tip));
      }
    }
    return false;
  }
}
