/*
 * Callbacks the sign-up presenter uses to report errors and progress to its screen.
 */
package com.zaldefen.ulifeplus.ui.signup;

public class SignUpContract {
    interface SignUpView {
        boolean handleError(int errorCode);

        void hideProgress();

        void setProgressVisible(boolean visible);
    }
}
