package com.zaldefen.ulifeplus;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.WebServer;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.about.LegalNoticeActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.PdfPageActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, the legal and privacy pages, and the FAQ, opened from the main screen's side menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Clicks a view of the current screen (also one the screen hides) and settles. */
    static void click(AppRunner app, int id) {
        // Unlike AppRunner.tap, this click does not climb to a clickable parent and does not check
        // whether the view is shown or enabled.
        app.current().findViewById(id).performClick();
        app.settle();
    }

    /** Opens a side-menu entry of the main screen. */
    static void menu(AppRunner app, int id) {
        // back_img opens the side menu first. Then tap needs the entry to be shown and enabled, or
        // it throws.
        app.tap(R.id.back_img);
        app.tap(id);
    }

    private static String shownPage(AppRunner app) {
        WebView webView = app.current().findViewById(R.id.webView);
        // The shadow records the URL the WebView was last asked to load, so the page is identified
        // without rendering it.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void aboutShowsTheVersionAndTheMenuOpensTheLegalAndPrivacyPages() {
        AppRunner app = AppRunner.loginAs("about@example.com", AppRunner.PASSWORD);
        assertEquals(MainActivityCM.class, app.current().getClass());
        menu(app, R.id.tv_about);
        assertEquals(AboutActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("Version 1.0"));
        app.tap(R.id.btn_user_agreement);
        assertEquals(WebPageActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("User agreement"));
        assertEquals("file:///android_asset/user_agreement.html", shownPage(app));
        app.back();
        // The first back leaves the user agreement page and the second leaves About, which returns
        // to the main screen so the menu can open again.
        app.back();
        menu(app, R.id.tv_legal_notice);
        assertEquals(LegalNoticeActivity.class, app.current().getClass());
        assertTrue(app.texts().contains(app.current().getString(R.string.legal_notice_text)));
        app.back();
        menu(app, R.id.tv_data_privacy);
        assertTrue(app.texts().contains("Data privacy"));
        assertEquals("file:///android_asset/data_privacy.html", shownPage(app));
        // Opened from the menu, the privacy page keeps its Agree button gone.
        assertEquals(View.GONE, app.current().findViewById(R.id.btn_agree).getVisibility());
    }

    @Test
    public void agreeingOnThePrivacyPageOfTheFirstStartOpensLogin() {
        // No agreement is stored at this point, so the launch lands on the privacy page with its
        // WebView.
        AppRunner app = AppRunner.launch();
        app.settle();
        WebView webView = app.current().findViewById(R.id.webView);
        // What the page's Agree button runs.
        ((WebPageActivity) shadowOf(webView).getJavascriptInterface("WebPageActivityCM")).agree();
        app.settle();
        assertEquals(LoginActivityCM.class, app.current().getClass());
        // The agreement must also be stored under SP_TARGA_AGREE, the key that loginAs sets in
        // advance to skip this page.
        assertTrue(SpUtils.getBoolean("SP_TARGA_AGREE", false));
    }

    @Test
    public void theFaqShowsTheDocumentsPages() throws IOException {
        AppRunner app = AppRunner.loginAs("faq@example.com", AppRunner.PASSWORD);
        // The FAQ URL from the string resources is given the PDF bytes of the test asset before
        // the menu opens it.
        WebServer.start().put(app.current().getString(R.string.faq_url), asset("faq.pdf"));
        menu(app, R.id.tv_faq);
        assertEquals(PdfPageActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("FAQ"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Once loading has finished, the latest dialog (the loading one) is closed and no toast
        // has appeared.
        assertFalse(loading.isShowing());
        assertNull(AppRunner.toast());
        // faq.pdf has two pages of 200 x 100 points: each is drawn fitted to the width.
        View pdfView = app.current().findViewById(R.id.pdfView);
        Bitmap screen = Bitmap.createBitmap(pdfView.getWidth(), pdfView.getHeight(), Bitmap.Config.ARGB_8888);
        pdfView.draw(new Canvas(screen));
        String drawn = shadowOf(screen).getDescription();
        // A 200 x 100 page fitted to a width w is drawn w wide and w / 2 high, so a width of 1080
        // gives "Bitmap (1080, 540)".
        String page = "Bitmap (" + pdfView.getWidth() + ", " + pdfView.getWidth() / 2 + ")";
        // With limit -1, split keeps trailing empty pieces, so the piece count minus one equals
        // the number of matches, which is two pages here. Pattern.quote keeps the parentheses
        // literal.
        assertEquals(2, drawn.split(Pattern.quote(page), -1).length - 1);
    }

    @Test
    public void aFaqThatDoesNotLoadShowsAnError() {
        AppRunner app = AppRunner.loginAs("nofaq@example.com", AppRunner.PASSWORD);
        // An HTML body at the FAQ URL is not a PDF, so the page cannot be shown.
        WebServer.start().put(app.current().getString(R.string.faq_url), "<html><body>Not here</body></html>".getBytes());
        menu(app, R.id.tv_faq);
        assertEquals(PdfPageActivity.class, app.current().getClass());
        assertEquals("error", AppRunner.toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        app.back();
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    private static byte[] asset(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            byte[] buf = new byte[4096];
            // The loop ends when read returns -1 at the end of the asset.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
