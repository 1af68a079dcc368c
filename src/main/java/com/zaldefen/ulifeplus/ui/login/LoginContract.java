/*
 * Declares the view calls LoginPresenter drives: filling the account and password fields, toggling
 * remember and auto-login, and reporting error codes.
 */
package com.zaldefen.ulifeplus.ui.login;

public class LoginContract {

    interface View2 {

        void setAccount(String account);

        void setPassword(String password);

        void setRememberPassword(boolean isRemember);

        boolean handleError(int responseCode);

        boolean isRememberPassword();

        void setAutoLogin(boolean isAutoLogin);

    }

}
