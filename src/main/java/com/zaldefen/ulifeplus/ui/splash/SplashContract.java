/*
 * Declares the three callbacks through which SplashPresenter steers the splash screen: error, user
 * guide and login.
 */
package com.zaldefen.ulifeplus.ui.splash;

public class SplashContract {
    interface View2 {
        void showError(int errorCode);

        void showUserGuide();

        void showLogin();
    }
}
