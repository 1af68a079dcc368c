package com.zaldefen.ulifeplus;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.obravia.platform.api.ServerRegistry;
import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.login.NetCheckActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.ScrollWebView;
import com.zaldefen.ulifeplus.util.AppConfig;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account jobs, each from the app's start against the stand-in platform server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** The app started by a user who agreed to the privacy page before, on the login screen. */
    private static AppRunner atLogin() {
        PlatformServer.start();
        // Storing the agreement before launch makes the app open on the login screen instead of
        // the privacy page.
        SpUtils.putBoolean("SP_TARGA_AGREE", true);
        AppRunner app = AppRunner.launch();
        app.settle();
        return app;
    }

    @Test
    public void aNewUserAgreesToThePrivacyPageAndLogsIn() {
        PlatformServer.start().addAccount("ann@example.com", "abc12345");
        AppRunner app = AppRunner.launch();
        app.settle();
        ScrollWebView page = app.current().findViewById(R.id.webView);
        // A scroll to the bottom is reported before btn_agree is tapped. AppRunner.tap throws if
        // that button is not shown and enabled at that point.
        page.scrollListener.onScrolledToBottom(0, page.getHeight(), 0, 0);
        app.tap(R.id.btn_agree);
        app.logIn("ann@example.com", "abc12345");
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    @Test
    public void loginRefusesABadAccountAndShowsTheServersError() {
        PlatformServer.start().addAccount("ben@example.com", "abc12345");
        AppRunner app = atLogin();
        // Tapping login with empty fields gives the same format message as an account whose host
        // lacks a domain ending.
        app.tap(R.id.btn_login);
        assertEquals("Account format is not valid", AppRunner.toast());
        app.logIn("ben@example", "abc12345");
        assertEquals("Account format is not valid", AppRunner.toast());
        // A known account with a wrong password stays on the login screen and shows the text that
        // ErrorMessages gives for ERR_PASSWORD.
        app.logIn("ben@example.com", "abc99999");
        assertEquals(LoginActivityCM.class, app.current().getClass());
        assertEquals(ErrorMessages.getMessage(PlatformServer.ERR_PASSWORD), AppRunner.toast());
    }

    @Test
    public void theNextStartLogsInByItself() {
        // Creating the next AppRunner closes this run, so the second launch reaches the main
        // screen from stored state alone.
        AppRunner.loginAs("cid@example.com", "abc12345");
        AppRunner next = AppRunner.launch();
        next.settle();
        assertEquals(MainActivityCM.class, next.current().getClass());
    }

    @Test
    public void signUpWithAVerifyCodeThenLogIn() {
        AppRunner app = atLogin();
        app.tap(R.id.btn_signUp);
        app.type(R.id.et_account, "dan@example.com");
        app.tap(R.id.btn_getVerifyCode);
        // The code is taken from the server after btn_getVerifyCode asked for it for this account.
        app.type(R.id.et_verifyCode, PlatformServer.start().lastVerifyCode("dan@example.com"));
        app.type(R.id.et_inputPwd, "abc12345");
        app.type(R.id.et_inputPwdAgain, "abc12345");
        ((CheckBox) app.current().findViewById(R.id.cbox_readAgreement)).setChecked(true);
        app.tap(R.id.btn_signUp);
        // After sign-up, the login screen shows the new account, so only the password is typed.
        assertTrue(app.texts().contains("dan@example.com"));
        app.type(R.id.et_password, "abc12345");
        app.tap(R.id.btn_login);
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    @Test
    public void signUpOpensWhenTheAgreementIsTickedBeforeTheCodeIsTyped() {
        AppRunner app = atLogin();
        app.tap(R.id.btn_signUp);
        app.type(R.id.et_account, "dot@example.com");
        // Ticking the agreement between requesting the code and typing it must still let sign-up
        // complete.
        app.tap(R.id.btn_getVerifyCode);
        ((CheckBox) app.current().findViewById(R.id.cbox_readAgreement)).setChecked(true);
        app.type(R.id.et_verifyCode, PlatformServer.start().lastVerifyCode("dot@example.com"));
        app.type(R.id.et_inputPwd, "abc12345");
        app.type(R.id.et_inputPwdAgain, "abc12345");
        app.tap(R.id.btn_signUp);
        assertTrue(app.texts().contains("dot@example.com"));
        assertEquals(LoginActivityCM.class, app.current().getClass());
    }

    @Test
    public void signUpRefusesMismatchedPasswords() {
        AppRunner app = atLogin();
        app.tap(R.id.btn_signUp);
        app.type(R.id.et_account, "dee@example.com");
        // No code was requested, yet the expected toast is the password mismatch, and the screen
        // stays on sign-up.
        app.type(R.id.et_verifyCode, "123456");
        app.type(R.id.et_inputPwd, "abc12345");
        app.type(R.id.et_inputPwdAgain, "abc12346");
        ((CheckBox) app.current().findViewById(R.id.cbox_readAgreement)).setChecked(true);
        app.tap(R.id.btn_signUp);
        assertEquals(SignUpActivityCM.class, app.current().getClass());
        assertEquals("Passwords do not match", AppRunner.toast());
    }

    @Test
    public void aForgottenPasswordIsResetWithAVerifyCode() {
        PlatformServer.start().addAccount("eve@example.com", "abc12345");
        AppRunner app = atLogin();
        app.tap(R.id.btn_forgetPwd);
        app.type(R.id.et_account, "eve@example.com");
        app.tap(R.id.btn_getVerifyCode);
        app.type(R.id.et_verifyCode, PlatformServer.start().lastVerifyCode("eve@example.com"));
        app.type(R.id.et_inputPwd, "new12345");
        app.type(R.id.et_inputPwdAgain, "new12345");
        app.tap(R.id.btn_submit);
        app.logIn("eve@example.com", "new12345");
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    /** This product type (user_type 20) keeps the session, so the next start needs the new password. */
    @Test
    public void aChangedPasswordIsTheOneTheNextLoginNeeds() {
        AppRunner app = AppRunner.loginAs("fay@example.com", "abc12345");
        app.tap(R.id.back_img);
        app.tap(R.id.tv_modify_psw);
        app.type(R.id.et_old_psw, "abc12345");
        app.type(R.id.et_new_psw, "new12345");
        app.type(R.id.et_new_psw_again, "new12345");
        app.tap(R.id.btn_save_psw);
        assertEquals(ModifyPswActivityCM.class, app.current().getClass());
        assertEquals("Password changed", AppRunner.toast());
        AppRunner next = AppRunner.launch();
        next.settle();
        // The next start's stored login now fails, so the screen it reaches carries ERR_PASSWORD
        // in EXTRA_CODE before the new password is typed.
        assertEquals(PlatformServer.ERR_PASSWORD, next.current().getIntent().getIntExtra("EXTRA_CODE", 0));
        next.logIn("fay@example.com", "new12345");
        assertEquals(MainActivityCM.class, next.current().getClass());
    }

    @Test
    public void theRegionChosenOnTheLoginScreenStays() {
        AppRunner app = atLogin();
        try {
            assertTrue(app.texts().contains("Overseas"));
            app.tap(R.id.login_country_tv);
            View wheel = app.current().findViewById(R.id.login_wheelpicker);
            long t = SystemClock.uptimeMillis();
            // A touch that goes down at y 100 and up at y 140 drags the wheel 40 pixels, which the
            // test expects to select Domestic once confirmed.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 140, 0));
            app.tap(R.id.login_selectCountry_sure);
            assertTrue(app.texts().contains("Domestic"));
            // the app starts again in a new process, with ServerRegistry as a new process has it
            ServerRegistry.serverMode = 100;
            // Clearing the singleton makes the next ServerRegistry access build a new one, so
            // Domestic and mode 102 must come from stored settings.
            ReflectionHelpers.setStaticField(ServerRegistry.class, "instance", null);
            RuntimeEnvironment.getApplication().onCreate();
            AppRunner next = AppRunner.launch();
            next.settle();
            assertTrue(next.texts().contains("Domestic"));
            assertEquals(102, ServerRegistry.serverMode);
        } finally {
            // Mode 100 is restored even when an assertion fails, because the field is static and
            // the other tests share it.
            ServerRegistry.serverMode = 100;
        }
    }

    @Test
    public void theServerSwitchKeepsItsLanguageForTheNextStart() {
        AppRunner app = atLogin();
        try {
            app.tap(R.id.btn_change_server);
            // The switch moves to mode 101 and stores "en" under cfg_locale for the next start.
            assertEquals(101, ServerRegistry.serverMode);
            assertEquals("en", SpUtils.getString("cfg_locale", ""));
        } finally {
            ServerRegistry.serverMode = 100;
            // The locale is also cleared in AppConfig's singleton, which outlives this test.
            AppConfig.getInstance().locale = "";
        }
    }

    @Test
    public void theNetworkCheckFailsForAnUnreachableServerAndPassesOnceItAnswers() throws Exception {
        PlatformServer.start();
        int port;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        String server = System.getProperty("platform.server");
        System.setProperty("platform.server", "127.0.0.1:" + port);
        try {
            AppRunner app = atLogin();
            app.logIn("gus@example.com", "abc12345");
            // The login cannot reach the server, so the app opens the network check screen, which
            // shows FAIL.
            assertEquals(NetCheckActivity.class, app.current().getClass());
            assertTrue(app.texts().contains("FAIL"));
            try (ServerSocket up = new ServerSocket(port)) {
                // tap settles before it returns, so the check runs while this socket is listening,
                // and the socket closes afterwards.
                app.tap(R.id.btn_check_again);
            }
            assertTrue(app.texts().contains("PASS"));
        } finally {
            System.setProperty("platform.server", server);
        }
    }
}
