/*
 * Validates a typed account and password, then logs in through the platform module, first fetching
 * the server address when PlatformModule.bsAddressReady is false. startLogin stores the
 * credentials in fields. onResponse uses them to issue the login once a successful address reply
 * arrives, and to save them after a successful login. saveLoginInfo encrypts the account with a
 * key derived from the login time and stores that time, which lets tryAutoLogin rebuild the key
 * and refill the account field. setServerConfig persists the chosen server mode and area and
 * requests a fresh address.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.text.TextUtils;

import com.obravia.platform.api.ServerRegistry;
import com.obravia.platform.api.result.Login;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.RegexUtils;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;
import common.util.log.core.Logger;

public class LoginPresenter extends BasePresenter<LoginContract.View2> {

    /**
     * Credentials of the attempt in progress, set by startLogin and read back in onResponse when
     * the address or login reply arrives.
     */
    private String account;
    private String password;
    private String userId;

    //验证密码格式
    private boolean validatePassword(String password) {
        // Shows the format tip on failure, so each login branch can chain validatePassword &&
        // startLogin and stop before any network call.
        if (!RegexUtils.isValidPassword(password)) {
            showToast(context.getString(R.string.login_tip));
            return false;
        }
        return true;
    }

    /**
     * 校验信息后，开始登录操作
     */
    private boolean startLogin(String account, String password, String userId){
        showLoading();
        this.account = account;
        this.password = password;
        this.userId = userId;
        // With the address known, log in now; otherwise request it and let the appGetBSAddress
        // reply in onResponse issue the login with the fields stored above.
        if(PlatformModule.bsAddressReady){
            return platformModule.login(account, password, userId, true);
        }
        return platformModule.getBsAddress();
    }

    @Override
    public void onResponse(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getCmd();
        int responseCode = result.getResponseCode();
        // Loading is hidden here for either login outcome; on the address path it is hidden only
        // on failure, because a successful address reply leads on to this login reply.
        if (PlatResult.PlatCmd.login == platCmd) {
            hideLoading();
            if (responseCode == 0) {
                // 登录成功，保存用户名和密码到sp
                Login login = (Login) result;
                SpUtils.put("loginToken", login.userToken);

                // Uses the credentials captured by startLogin, and the remember checkbox as it
                // stands when the reply arrives, not when the user submitted.
                saveLoginInfo(account, password, view.isRememberPassword(), userId);
                openActivity(MainActivityCM.class);
            } else {
                showToast(ErrorMessages.getMessage(responseCode));
                view.handleError(responseCode);
            }
        }else if(PlatResult.PlatCmd.appGetBSAddress == platCmd){
            if(responseCode == 0){
                // An address request made before any startLogin leaves account empty, so the reply
                // only refreshes the address and no login follows.
                if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)){
                    platformModule.login(account, password, userId, true);
                }
            }else {
                hideLoading();
                showToast(ErrorMessages.getMessage(responseCode));
                view.handleError(responseCode);
            }
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    public void saveLoginInfo(String account, String password, boolean rememberPassword, String userId) {
        // The same millisecond value seeds the encryption key and is stored as LOGIN_TIME, so
        // tryAutoLogin can regenerate the key; changing either side breaks decryption of the saved
        // account.
        long loginTime = System.currentTimeMillis();
        String aesKey = CryptoUtils.generateKey(loginTime);
        if(!TextUtils.isEmpty(account)){
            SpUtils.put(SpUtils.PreferenceKey.ACCOUNT, CryptoUtils.encrypt(account, aesKey));
        }
        // The password goes through PlatformModule.encodePassword rather than the time-based key,
        // so it does not depend on LOGIN_TIME.
        SpUtils.put(SpUtils.PreferenceKey.PASSWORD, PlatformModule.encodePassword(password));
        SpUtils.put(SpUtils.PreferenceKey.USER_ID, userId);
        SpUtils.put(SpUtils.PreferenceKey.LOGIN_TIME, String.valueOf(loginTime));
        SpUtils.put(SpUtils.PreferenceKey.REMEMBER_PASSWORD, rememberPassword);
        // Auto-login is stored with the same value as the remember flag.
        SpUtils.put(SpUtils.PreferenceKey.AUTO_LOGIN, rememberPassword);
    }

    public void setServerConfig(boolean isChina, int area){
        // 102 (CN servers) when isChina, otherwise 101; login() compares against 102.
        ServerRegistry.serverMode = isChina ? 102 : 101;
        SpUtils.put("SP_SERVER_TYPE", ServerRegistry.serverMode);
        SpUtils.put("SP_SERVER_AREA", area);
        // The reply comes back through onResponse as appGetBSAddress.
        platformModule.getBsAddress();
    }

    public boolean tryAutoLogin() {
        String account = SpUtils.get(SpUtils.PreferenceKey.ACCOUNT, "");
        String password = SpUtils.get(SpUtils.PreferenceKey.PASSWORD, "");
        String timeStr = SpUtils.get(SpUtils.PreferenceKey.LOGIN_TIME, "");
        boolean rememberPassword = SpUtils.get(SpUtils.PreferenceKey.REMEMBER_PASSWORD, false);
        // The account is decrypted only when both it and the login time are stored, since the key
        // comes from Long.parseLong of that time; every path then clears the password, auto-login
        // and remember fields and returns false.
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(timeStr)){
            String aesKey = CryptoUtils.generateKey(Long.parseLong(timeStr));
            view.setAccount(CryptoUtils.decrypt(account, aesKey));
        }
        view.setPassword(null);
        view.setAutoLogin(false);
        view.setRememberPassword(false);
        return false;
    }

    /**
     * 登录操作，提供给外部调用
     * @param account 用户输入的账号
     * @param password 用户输入的密码
     */
    public boolean login(String account, String password, String userId){
        // Three accepted account shapes: in chineseMode an 11-digit number starting with 1 (each
        // prefix group covers three digits, then eight more); an @-style address of 4 to 81
        // characters; or, in chineseMode with serverMode not 102, any account of at most 16
        // characters.
        if (UlifeplusApp.instance.chineseMode && RegexUtils.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            return validatePassword(password) && startLogin(account, password, userId);
        } else if(RegexUtils.matches("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)){
            // Inclusive bounds: an address of 81 characters is accepted, while one of 82 gets the
            // error toast and the method returns false.
            if(account.length() >= 4 && account.length() <= 81){
                return validatePassword(password) && startLogin(account, password, userId);
            }else {
                showToast(context.getString(R.string.username_format_error_tip));
                Logger.log("LoginPresenter", "login >>> ! " + context.getString(R.string.username_format_error_tip));
            }
        } else if(UlifeplusApp.instance.chineseMode && ServerRegistry.serverMode != 102
                && account.length() <= 16){
            // Reached only after the address pattern failed, so this accepts free-form names: a
            // 16-character name passes, while a 17-character one falls to the error branch.
            return validatePassword(password) && startLogin(account, password, userId);
        }else {
            showToast(context.getString(R.string.username_format_error_tip));
            Logger.log("LoginPresenter", "login >>> !! " + context.getString(R.string.username_format_error_tip));
        }
        return false;
    }

}
