/*
 * Declares the callback the presenter makes on the view after a code is sent.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

/**
 * 功能:忘记密码界面和Presenter约定的接口
 */
public class ForgetPwdContract {

    interface ForgetPwdView{
        /**
         * 验证码已发送回调
         */
        void onVerifyCodeSent();
    }
}
