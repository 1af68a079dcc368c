/*
 * Drives the logged-in main screen into the screens it opens besides the device list: the update
 * offer, feedback, the experience center, the cloud service list and an NVR's four-channel live
 * view. Each test first sets what PlatformServer (and for the update, WebServer) hold, then logs
 * in through AppRunner, so the app loads that state when it starts. It then taps views and checks
 * three things: the activity on top, its texts, and what Robolectric's shadows of system services
 * recorded, such as download requests, started intents and posted notifications.
 */
package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.WebServer;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivityCM;
import com.zaldefen.ulifeplus.ui.main.ExperienceActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.ui.update.UpdateActivityCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import static com.zaldefen.ulifeplus.AboutTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens the main screen opens besides the device list. Feedback, the experience center and the cloud
 * service list have side-menu entries that this build hides (MainActivityCM.initNeedShowUI): the tests
 * click the entries' bound views.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Test
    public void aNewerAppVersionIsOfferedAfterLoginAndUpdateDownloadsIt() {
        String apk = "http://www.example.com/doorbell-1.1.apk";
        // The package bytes are served at the same URL that the platform's newest-version record
        // points at, so the download request's URI can be compared with it exactly.
        WebServer.start().put(apk, "package".getBytes());
        // The newer version is set before login, so the update screen is already on top when login
        // completes.
        PlatformServer.start().setAppNewest(2, "1.1", "Faster live view", apk);
        AppRunner app = AppRunner.loginAs("update@example.com", AppRunner.PASSWORD);
        assertEquals(UpdateActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("Version 1.1"));
        assertTrue(app.texts().contains("Faster live view"));
        app.tap(R.id.btn_update);
        // The download is read from Robolectric's shadow of the system DownloadManager: exactly
        // one request, for the offered package, after which the update screen has closed back to
        // the main screen.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.current().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(apk, shadowOf(downloads.getRequest(0)).getUri().toString());
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    @Test
    public void feedbackIsHandedToTheAppTheUserPicks() {
        AppRunner app = AppRunner.loginAs("feedback@example.com", AppRunner.PASSWORD);
        click(app, R.id.tv_feedback);
        Activity feedback = app.current();
        assertEquals(FeedbackActivityCM.class, feedback.getClass());
        // Submitting with the feedback box still empty must start nothing; only after text is
        // entered does the same button start an activity.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertNull(shadowOf(feedback).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("The bell rings twice");
        feedback.findViewById(R.id.btn_submit).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // carries the typed feedback unchanged.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("The bell rings twice", send.getStringExtra(Intent.EXTRA_TEXT));
        // Settling lets the feedback screen finish after handing off, leaving the main screen on
        // top.
        app.settle();
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    @Test
    public void theExperienceCenterOpensAndGoesBack() {
        AppRunner app = AppRunner.loginAs("experience@example.com", AppRunner.PASSWORD);
        click(app, R.id.tv_experience_center);
        assertEquals(ExperienceActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("Experience center"));
        app.tap(R.id.back_img);
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    @Test
    public void theCloudServiceListShowsEachDevicesPlan() {
        PlatformServer server = PlatformServer.start();
        // Two devices are bound to the user but only the first gets a 30-day plan, so the list
        // must show one row in use and one without cloud service.
        server.addDevice("CLOUDDEV0001", "Front door", 1, null);
        server.addDevice("CLOUDDEV0002", "Garage", 1, null);
        server.bind("cloud@example.com", "CLOUDDEV0001", true);
        server.bind("cloud@example.com", "CLOUDDEV0002", true);
        server.addPlan("CLOUDDEV0001", 30);
        AppRunner app = AppRunner.loginAs("cloud@example.com", AppRunner.PASSWORD);
        click(app, R.id.tv_cloud_service_subscription);
        assertEquals(CloudStatusListActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("Front door: In use"));
        assertTrue(app.texts().contains("Garage: No cloud service"));
    }

    @Test
    public void anNvrAlarmLeadsToTheNvrsFourChannelLiveView() throws Exception {
        // platform device type 2: the alarm's camera button opens the four-channel view (NVR)
        AppRunner app = AppRunner.loginWithDevice("nvr@example.com", "YRD001000NVR001", "Yard NVR", true);
        // The push's time is the current epoch second, and its devid is the NVR just logged in
        // with, so the notification it posts belongs to that device.
        PlatformServer.start().push("{\"MessageType\":\"PushMsgRequest\",\"Body\":{\"Type2\":{\"type\":1,"
                + "\"devid\":\"YRD001000NVR001\",\"msg\":\"\",\"time\":\"" + System.currentTimeMillis() / 1000
                + "\",\"channel\":0,\"ShowTitle\":\"Motion\"}}}");
        app.settle();
        NotificationManager notifications = (NotificationManager) app.current().getSystemService(Context.NOTIFICATION_SERVICE);
        // Firing the content intent of the first posted notification stands for the user tapping
        // it and opens the alarm screen, whose camera button is tapped next.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        app.settle();
        app.tap(R.id.iBtn_camera);
        assertEquals(NvrFourActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("Yard NVR"));
        MultiVideoPlayView slots = app.current().findViewById(R.id.multi_video_view);
        // Slots are checked by index 0 to 3, and each must be playing, not only the first.
        for (int i = 0; i < 4; i++) {
            assertTrue("slot " + i, slots.getView(i).isPlaying());
        }
    }
}
