/*
 * Launches the app from its launcher activity and checks where the splash screen goes once its
 * request for the server address is answered or fails. The privacy agreement flag in SpUtils
 * decides between the privacy web page and login. A failed request still leads to login, but with
 * an EXTRA_CODE below zero and a toast.
 */
package com.zaldefen.ulifeplus;

import com.zaldefen.standin.PlatformServer;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher screen asks the platform for its server address and goes on as its code says. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void firstStartOpensThePrivacyPageAfterTheAddressReply() {
        // AppRunner.launch starts PlatformServer before the launcher; with no agreement flag
        // stored, the privacy page follows the address reply and no toast is shown.
        AppRunner app = AppRunner.launch();
        app.settle();
        assertEquals(WebPageActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("Data privacy"));
        assertNull(AppRunner.toast());
    }

    @Test
    public void afterTheAgreementTheSplashGoesToLogin() {
        PlatformServer.start();
        SpUtils.putBoolean("SP_TARGA_AGREE", true);
        AppRunner app = AppRunner.launch();
        app.settle();
        assertEquals(LoginActivityCM.class, app.current().getClass());
        // A successful address reply reaches login without an EXTRA_CODE extra at all.
        assertFalse(app.current().getIntent().hasExtra("EXTRA_CODE"));
    }

    @Test
    public void withoutTheServerTheSplashShowsItsError() throws Exception {
        PlatformServer.start();
        int deadPort;
        // Binding port 0 lets the system pick a free port, and closing the probe at once leaves an
        // address where nothing listens, so the connection is refused.
        try (ServerSocket probe = new ServerSocket(0)) {
            deadPort = probe.getLocalPort();
        }
        String server = System.getProperty("platform.server");
        System.setProperty("platform.server", "127.0.0.1:" + deadPort);
        try {
            SpUtils.putBoolean("SP_TARGA_AGREE", true);
            AppRunner app = new AppRunner();
            app.open(AppRunner.launcher());
            app.settle();
            assertEquals(LoginActivityCM.class, app.current().getClass());
            assertTrue(app.current().getIntent().getIntExtra("EXTRA_CODE", 0) < 0);
            assertNotNull(AppRunner.toast());
        } finally {
            // Restores the address read before the change, so tests run after this one reach
            // PlatformServer again.
            System.setProperty("platform.server", server);
        }
    }
}
