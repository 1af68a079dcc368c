/*
 * Makes devices raise alarms and checks what the app does with them: the notifications in
 * Robolectric's NotificationManager, the screen that opens by itself, the vibrator, and the screen
 * a notification or button starts. Some helpers send a notification's PendingIntent and settle, so
 * the screen really opens. Others only read the next started intent, for screens that would stream
 * live video. Before each test a ringtone entry is registered for the media player, and alarms
 * reach the app only when app.settle() runs.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes the platform delivers: notified, shown and opened as their code says. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static List<Notification> notifications() {
        // Every notification posted through the system NotificationManager, as its Robolectric
        // shadow recorded it.
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Title and text of each notification shown. */
    private static List<String> shown() {
        List<String> out = new ArrayList<>();
        for (Notification n : notifications()) {
            // One entry per notification, e.g. "Front door: Doorbell call".
            out.add(shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
        }
        return out;
    }

    /** Taps the notification and opens the screen it starts. */
    private static void tapNotification(AppRunner app) throws Exception {
        // Sends the first notification's PendingIntent; the tests that tap have exactly one, and
        // an empty list throws.
        notifications().get(0).contentIntent.send();
        app.settle();
    }

    /** The screen the notification starts when tapped, not opened (a live view streams on). */
    private static Class<?> notificationOpens() throws Exception {
        notifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // A PendingIntent starts its activity from the application, so the intent is read from the
        // application's shadow, not an activity's.
        return Class.forName(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen a tap on the view starts, not opened. */
    private static Class<?> opens(AppRunner app, int id) throws Exception {
        app.current().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Here the intent comes from the current activity, whose view was clicked.
        return Class.forName(shadowOf(app.current()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Runs before each test: MediaInfo(30000, 0) gives the default ringtone a 30000 ms duration
     * and no preparation delay in ShadowMediaPlayer.
     */
    @Before
    public void ringtone() {
        // the phone's ringtone, which a ring plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    private static boolean vibrating() {
        return shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private static int visibility(AppRunner app, int id) {
        return app.current().findViewById(id).getVisibility();
    }

    @Test
    public void aRingIsNotifiedShowsTheCallForTwentySecondsAndItsNotificationOpensLiveView() throws Exception {
        AppRunner app = AppRunner.loginWithDevice("ring@example.com", "T01O61RING0001", "Front door", true);
        StandInDevice.get("T01O61RING0001").alarm(22, null);
        app.settle();
        assertEquals(Collections.singletonList("Front door: Doorbell call"), shown());
        // The call screen opens without any tap.
        assertEquals(NotificationDetailActivityCM.class, app.current().getClass());
        // Advancing the main looper's clock by 20 seconds is what closes the call screen, returns
        // to the main screen and stops the vibration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        app.settle();
        assertEquals(MainActivityCM.class, app.current().getClass());
        assertFalse(vibrating());
        // The notification still starts the live view after the call screen has closed.
        assertEquals(PlayActivityCM.class, notificationOpens());
    }

    @Test
    public void theRingScreenRingsUntilHungUpAndAnsweringOpensTheCamera() throws Exception {
        AppRunner app = AppRunner.loginWithDevice("answer@example.com", "T01O61RING0002", "Front door", true);
        StandInDevice device = StandInDevice.get("T01O61RING0002");
        device.alarm(22, null);
        app.settle();
        assertTrue(app.texts().contains("Doorbell call"));
        assertTrue(app.texts().contains("From: Front door"));
        // The call shows a still picture while the video surface stays GONE.
        assertEquals(View.VISIBLE, visibility(app, R.id.iv_picture));
        assertEquals(View.GONE, visibility(app, R.id.m_glSurfaceView));
        assertTrue(vibrating());
        // iBtn_exit hangs up: vibration stops and the main screen returns.
        app.tap(R.id.iBtn_exit);
        assertFalse(vibrating());
        assertEquals(MainActivityCM.class, app.current().getClass());
        // A second call is answered through iBtn_camera, which starts NvrFourActivityCM, finishes
        // the call screen and stops the vibration.
        device.alarm(22, null);
        app.settle();
        assertEquals(NvrFourActivityCM.class, opens(app, R.id.iBtn_camera));
        assertTrue(app.current().isFinishing());
        assertFalse(vibrating());
    }

    @Test
    public void aRingOfAStationOnAChannelWithoutCameraNamesTheStation() {
        StandInDevice station = StandInDevice.create("T01O61STAT0001", "Station", 2);
        // The station is registered with a capability string and a sub-device channel named Porch
        // cam, yet the call must name the station.
        PlatformServer.start().addDevice("T01O61STAT0001", "Station", 2, "11111");
        PlatformServer.start().addSubDevice("T01O61STAT0001", "SUB1", 1, "Porch cam");
        station.bind("station@example.com", true);
        station.setOnline(true);
        AppRunner app = AppRunner.loginAs("station@example.com", AppRunner.PASSWORD);
        station.alarm(22, null);
        app.settle();
        assertEquals(NotificationDetailActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("From: Station"));
    }

    @Test
    public void aCameraAlarmOpensTheDetailWithTheCamerasLiveVideo() throws Exception {
        // Device type 1 here, unlike the type 2 doorbells of the other tests.
        StandInDevice camera = StandInDevice.create("T01A61CAMR0001", "Garage", 1);
        camera.bind("camera@example.com", true);
        camera.setOnline(true);
        AppRunner app = AppRunner.loginAs("camera@example.com", AppRunner.PASSWORD);
        camera.alarm(2, null);
        app.settle();
        // The notification leads to the detail screen; the visible video surface, the hidden
        // progress bar and the connected flag show that live video arrived.
        tapNotification(app);
        assertEquals(NotificationDetailActivityCM.class, app.current().getClass());
        assertEquals(View.VISIBLE, visibility(app, R.id.m_glSurfaceView));
        assertEquals(View.INVISIBLE, visibility(app, R.id.progressBar));
        assertTrue(camera.connected);
    }

    @Test
    public void anAlarmOfADeviceWithPushOffIsNotDelivered() {
        AppRunner app = AppRunner.loginWithDevice("quiet@example.com", "T01O61QUIE0001", "Front door", true);
        // Push is turned off after login, so the device is already known to the app when its alarm
        // is dropped.
        PlatformServer.start().setPush("T01O61QUIE0001", false);
        StandInDevice.get("T01O61QUIE0001").alarm(22, null);
        app.settle();
        assertEquals(Collections.emptyList(), shown());
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    /** The sensor as the app keeps it once paired with the hub: its type (2: door) and name. */
    private static void pairSensor(String hub, String sensor) {
        // Writes the preferences file named after the hub plus "iot", e.g. "T01O61IOTS0001iot"
        // with keys "SNS001:type" and "SNS001:name"; commit writes synchronously, so the app finds
        // the sensor when the alarm arrives.
        context().getSharedPreferences(hub + "iot", Context.MODE_PRIVATE).edit()
                .putInt(sensor + ":type", 2).putString(sensor + ":name", "Back door").commit();
    }

    @Test
    public void aSensorAlarmOpensTheIotAlarmScreenWithTheSirenOfItsScene() throws Exception {
        AppRunner app = AppRunner.loginWithDevice("iot@example.com", "T01O61IOTS0001", "Hub", true);
        pairSensor("T01O61IOTS0001", "SNS001");
        // A scene on the hub named Siren that involves SNS001 is what makes the alarm screen show
        // the speaker button.
        PlatformServer.start().addScene("T01O61IOTS0001", "Siren", 1, "SNS001");
        // The alarm's extra is a yyyyMMddHHmmss timestamp followed directly by the sensor id.
        StandInDevice.get("T01O61IOTS0001").alarm(52, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "SNS001");
        app.settle();
        tapNotification(app);
        assertEquals(IotPushActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("Door opened"));
        assertTrue(app.texts().contains("From: Back door"));
        assertEquals(View.VISIBLE, visibility(app, R.id.iv_sound_speaker));
        // Tapping the speaker disables it.
        app.tap(R.id.iv_sound_speaker);
        assertFalse(app.current().findViewById(R.id.iv_sound_speaker).isEnabled());
        assertEquals(NvrFourActivityCM.class, opens(app, R.id.iv_camera));
    }

    @Test
    public void anAlarmOfASensorTheAppDoesNotKnowIsDropped() {
        AppRunner app = AppRunner.loginWithDevice("iot2@example.com", "T01O61IOTS0002", "Hub", true);
        // SNS009 was never paired through the preferences, so no notification is shown.
        StandInDevice.get("T01O61IOTS0002").alarm(52, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + "SNS009");
        app.settle();
        assertEquals(Collections.emptyList(), shown());
    }
}
