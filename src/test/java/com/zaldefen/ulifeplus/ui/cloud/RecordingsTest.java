/*
 * Tests the screens for SD-card and cloud recordings against StandInDevice records. It covers the
 * day-by-day event list with its arrows, date picker, pull-to-refresh and edit-mode delete. It
 * also covers clip playback, download and delete, the fisheye dates screen, NVR file lists and the
 * playback of older alarms. The package-private helpers are shared, and CloudPlanTest calls
 * tapNotification. at builds times relative to today, and withRecords seeds a device and logs in.
 * events, text and shown then read back what a screen or dialog displays. Every tap is followed by
 * settling, so asserts see the screen the tap leads to.
 */
package com.zaldefen.ulifeplus.ui.cloud;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.BackPlayActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SD-card recordings: events by day, playback, download and delete, the dates screen, NVR files, alarm playback. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    /** Local time daysAgo days before today at hour:00, in epoch seconds. */
    static long at(int daysAgo, int hour) {
        Calendar c = Calendar.getInstance();
        // Subtracting days through DAY_OF_MONTH lets Calendar roll back over month and year ends.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // set keeps the date and replaces the time with hour:00:00; milliseconds are left as they
        // were, and the division by 1000 drops them. For example, at(1, 9) run on 5 March at 14:30
        // gives 4 March 09:00 local time in epoch seconds.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, 0, 0);
        return c.getTimeInMillis() / 1000;
    }

    /** Logs in with an online device of this platform type (1 camera, 2 doorbell, 3 fisheye) holding a 20 s motion recording at each time. */
    static AppRunner withRecords(String user, String uid, int type, long... starts) {
        StandInDevice device = StandInDevice.create(uid, "Front door", type);
        for (long start : starts) {
            // Each record lasts 20 seconds from its start, with the kind value 1 that the method
            // comment calls motion.
            device.records.add(new StandInDevice.Record(start, start + 20, 1));
        }
        // Binding and going online happen before login, so the main screen shows the device online
        // with its records reachable.
        device.bind(user, true);
        device.setOnline(true);
        return AppRunner.loginAs(user, AppRunner.PASSWORD);
    }

    static String text(AppRunner app, int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    /** The times of the event list's rows, top first. */
    static List<String> events(AppRunner app) {
        ListView list = app.current().findViewById(R.id.lv_record);
        List<String> out = new ArrayList<>();
        // Only the rows laid out as the list's children are read, so rows scrolled below the
        // screen are missing; the select-all test relies on this.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_time)).getText().toString());
        }
        return out;
    }

    static void tapItem(AppRunner app, int listId, int position) {
        ListView list = app.current().findViewById(listId);
        // The row's position doubles as its id, as a tap on that row would give.
        list.performItemClick(list.getChildAt(position), position, position);
        app.settle();
    }

    /**
     * Presses the positive button of the newest framework AlertDialog, then settles so the
     * confirmed action has run.
     */
    static void confirm(AppRunner app) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    static String day(long epochSec, String pattern) {
        // Formats in the JVM's default time zone, the same one that Calendar in at uses, so a time
        // made by at prints its own hour.
        return new SimpleDateFormat(pattern).format(new Date(epochSec * 1000));
    }

    static String shown(Dialog dialog) {
        List<String> out = new ArrayList<>();
        // Texts are gathered depth first from the dialog's decor view; a message and a single
        // button give "[No video, OK]".
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // The ViewGroup check is part of the loop condition, so for a plain view the loop never
        // runs and the recursion ends there.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void browseEventsByDayRefreshAndDeleteSome() throws Exception {
        // Records fall today at 10:00 and 11:00, yesterday at 09:00, and three days ago at 08:00.
        AppRunner app = withRecords("tfday@example.com", "T01O61TFDY0001", 2, at(0, 10), at(0, 11), at(1, 9), at(3, 8));
        app.tap(R.id.iv_backplay_tf);
        assertEquals(TFMessageActivityCM.class, app.current().getClass());
        assertEquals(day(at(0, 0), "yyyy-M-d"), text(app, R.id.tv_date));
        // The list opens on today, with the newest event first.
        assertEquals(Arrays.asList("11:00:00", "10:00:00"), events(app));

        app.tap(R.id.iv_previous);
        assertEquals(Collections.singletonList("09:00:00"), events(app));
        // Two days ago holds no record, yet the arrow moves there and shows the no-data view; the
        // next arrow then returns to yesterday.
        app.tap(R.id.iv_previous);
        assertEquals(day(at(2, 0), "yyyy-M-d"), text(app, R.id.tv_date));
        assertEquals(Collections.emptyList(), events(app));
        assertTrue(app.current().findViewById(R.id.tv_no_data).isShown());
        app.tap(R.id.iv_next);
        assertEquals(Collections.singletonList("09:00:00"), events(app));

        app.tap(R.id.iv_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at(3, 0) * 1000);
        // The picker jumps straight to three days ago; confirming loads that day's single event.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(Collections.singletonList("08:00:00"), events(app));

        // the doorbell records another alarm that day; the user pulls the list down
        StandInDevice.get("T01O61TFDY0001").records.add(new StandInDevice.Record(at(3, 12), at(3, 12) + 20, 4));
        SwipeRefreshLayout pull = app.current().findViewById(R.id.swipe_refresh_lay);
        // SwipeRefreshLayout offers no public way to trigger its listener, so the private
        // mListener is read by reflection and invoked as a pull would invoke it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        app.settle();
        // The 12:00 record added to the device appears above 08:00 once the list is refreshed.
        assertEquals(Arrays.asList("12:00:00", "08:00:00"), events(app));

        // right_text enters edit mode. Checking the top row (12:00) and confirming the delete
        // removes it from the device as well, so the 5 records shrink to 4.
        app.tap(R.id.right_text);
        ((ListView) app.current().findViewById(R.id.lv_record)).getChildAt(0).findViewById(R.id.cb_check).performClick();
        app.tap(R.id.btn_delete);
        confirm(app);
        assertEquals(Collections.singletonList("08:00:00"), events(app));
        assertEquals(4, StandInDevice.get("T01O61TFDY0001").records.size());
        // Edit mode ends after the delete, and the button reads Edit again.
        assertEquals("Edit", text(app, R.id.right_text));
    }

    @Test
    public void selectAllDeletesEveryEventOfTheDayAlsoThoseBelowTheScreen() {
        long[] starts = new long[20];
        // Twenty hourly records today, 00:00 to 19:00, are more rows than fit on the screen.
        for (int hour = 0; hour < 20; hour++) {
            starts[hour] = at(0, hour);
        }
        AppRunner app = withRecords("tfall@example.com", "T01O61TFAL0001", 2, starts);
        app.tap(R.id.iv_backplay_tf);
        assertTrue(events(app).size() < 20);
        app.tap(R.id.right_text);
        // Select all must take every record of the day, including rows never laid out, so the
        // device ends with none.
        app.tap(R.id.btn_select_all);
        app.tap(R.id.btn_delete);
        confirm(app);
        assertEquals(0, StandInDevice.get("T01O61TFAL0001").records.size());
    }

    @Test
    public void playARecordingDownloadItThenDeleteIt() {
        AppRunner app = withRecords("tfplay@example.com", "T01O61TFPL0001", 2, at(0, 10), at(0, 11));
        app.tap(R.id.iv_backplay_tf);
        // Row 0 is 11:00, the newest, so its clip is the one fetched.
        tapItem(app, R.id.lv_record, 0);
        assertEquals(TFPlayActivityCM.class, app.current().getClass());
        assertEquals("Front door", text(app, R.id.text_title));
        // The clip is stored in the directory FileUtils.getDir gives for the user and device,
        // named by its start second plus .mp4.
        File clip = new File(FileUtils.getDir("tfplay@example.com", "T01O61TFPL0001"), at(0, 11) + ".mp4");
        assertTrue(clip.length() > 0);

        app.tap(R.id.iv_download);
        // Downloading shows a dialog whose only text is the completion message.
        assertEquals("[Download complete]", shown(ShadowDialog.getLatestDialog()));
        app.back();
        assertTrue("a downloaded clip stays", clip.length() > 0);

        // The clip is played again and deleted from the player. That removes the device record and
        // the local file, and it returns to the list, which now holds only 10:00.
        tapItem(app, R.id.lv_record, 0);
        app.tap(R.id.iv_delete);
        confirm(app);
        assertEquals(TFMessageActivityCM.class, app.current().getClass());
        assertEquals(Collections.singletonList("10:00:00"), events(app));
        assertEquals(1, StandInDevice.get("T01O61TFPL0001").records.size());
        assertFalse(clip.exists());
        assertNull(AppRunner.toast());
    }

    @Test
    public void withoutAnSdCardTheEventListShowsItsDialog() {
        AppRunner app = AppRunner.loginWithDevice("nosd@example.com", "T01O61NOSD0001", "Front door", true);
        // The SD card is removed after login, so the dialog comes from the check the SD-card
        // button makes.
        StandInDevice.get("T01O61NOSD0001").sdCard = false;
        app.tap(R.id.iv_backplay_tf);
        assertEquals("[No SD card, OK]", shown(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_sd_sure_btn).performClick();
        app.settle();
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    /** A server push of this alarm type about the device reaches the phone; its notification is tapped. */
    static void tapNotification(AppRunner app, String uid, int type) throws Exception {
        // The push carries the device's uid, the given alarm type and the current epoch second;
        // the first posted notification's content intent is then fired as a tap would.
        PlatformServer.start().push("{\"MessageType\":\"PushMsgRequest\",\"Body\":{\"Type2\":{\"type\":" + type
                + ",\"devid\":\"" + uid + "\",\"msg\":\"\",\"time\":\"" + System.currentTimeMillis() / 1000 + "\",\"channel\":0}}}");
        app.settle();
        NotificationManager notifications = (NotificationManager) app.current().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        app.settle();
    }

    /** A motion alarm's notification, then its camera button, is tapped. */
    static void openAlarmsCamera(AppRunner app, String uid) throws Exception {
        tapNotification(app, uid, 1);
        app.tap(R.id.iBtn_camera);
    }

    @Test
    public void pickAPlaybackDateThenSeeThatDaysRecordings() throws Exception {
        // a fisheye camera: its live screen has the playback button
        AppRunner app = withRecords("dates@example.com", "YRD001000VRC001", 3, at(0, 10), at(1, 9), at(1, 15), at(3, 8));
        openAlarmsCamera(app, "YRD001000VRC001");
        app.tap(R.id.playback_tv);
        List<String> dates = new ArrayList<>();
        // The dates screen lists each recorded day once, newest first, after the title: today,
        // yesterday and three days ago, with yesterday's two records giving one entry.
        for (long t : new long[]{at(0, 0), at(1, 0), at(3, 0)}) {
            dates.add(day(t, "yyyy/MM/dd"));
        }
        assertEquals(dates.toString(), app.texts().subList(1, 4).toString());

        RecyclerView list = app.current().findViewById(R.id.lrv_view);
        // Child 1 is yesterday; its types screen lists both of that day's recordings as start -
        // end, 20 seconds apart.
        list.getChildAt(1).performClick();
        app.settle();
        assertEquals(BackPlayTypesActivityCM.class, app.current().getClass());
        String format = "yyyy-MM-dd HH:mm:ss";
        assertEquals(Arrays.asList(day(at(1, 9), format) + " - " + day(at(1, 9) + 20, format),
                day(at(1, 15), format) + " - " + day(at(1, 15) + 20, format)), app.texts().subList(1, 3));
    }

    @Test
    public void theNvrListsTodaysRecordingsAndPlaysOne() throws Exception {
        // Ten minutes ago, or today's midnight if that was earlier, so the record always falls
        // today; run at 00:05, this gives 00:00.
        long recent = Math.max(at(0, 0), System.currentTimeMillis() / 1000 - 600);
        AppRunner app = withRecords("nvr@example.com", "YRD001000NVR002", 2, recent, at(1, 9));
        openAlarmsCamera(app, "YRD001000NVR002");
        assertEquals(NvrFourActivityCM.class, app.current().getClass());
        app.tap(R.id.btn_playback);
        String format = "yyyy-MM-dd HH:mm:ss";
        String file = day(recent, format) + " - " + day(recent + 20, format);
        // Only today's recording is listed; yesterday's 09:00 one is not among the files found.
        assertEquals(Arrays.asList("Playback", "Files found: 1", file), app.texts());

        tapItem(app, R.id.list_view, 0);
        assertEquals(BackPlayActivityCM.class, app.current().getClass());
        assertEquals(file, text(app, R.id.text_title));
    }

    @Test
    public void cloudPlaybackOfAnAlarmFromTheMainScreen() {
        AppRunner app = withRecords("cloud@example.com", "T01O61CLOU0001", 2, at(0, 9), at(0, 10));
        app.tap(R.id.iv_backplay_cloud);
        // The cloud button lists the same records, newest first, so row 1 is 09:00 and its clip is
        // fetched.
        assertEquals(Arrays.asList("10:00:00", "09:00:00"), events(app));
        tapItem(app, R.id.lv_record, 1);
        assertEquals(TFPlayActivityCM.class, app.current().getClass());
        assertTrue(new File(FileUtils.getDir("cloud@example.com", "T01O61CLOU0001"), at(0, 9) + ".mp4").length() > 0);
    }

    @Test
    public void withoutRecordingsTheListSaysNoVideo() {
        AppRunner app = AppRunner.loginWithDevice("novideo@example.com", "T01O61NOVD0001", "Front door", true);
        app.tap(R.id.iv_backplay_tf);
        // A device with no records shows this dialog, and its OK button leads back to the main
        // screen.
        assertEquals("[No video, OK]", shown(ShadowDialog.getLatestDialog()));
        confirm(app);
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    @Test
    public void theDatesScreenSaysNoDataThenNoSdCard() throws Exception {
        // No start times are passed, so the device holds no records.
        AppRunner app = withRecords("nodates@example.com", "YRD001000VRC002", 3);
        openAlarmsCamera(app, "YRD001000VRC002");
        app.tap(R.id.playback_tv);
        // An empty date list only shows a toast; after going back, clearing the SD card makes the
        // same button show the no-SD-card dialog instead.
        assertEquals("No data", AppRunner.toast());
        app.back();
        StandInDevice.get("YRD001000VRC002").sdCard = false;
        app.tap(R.id.playback_tv);
        assertEquals("[No SD card, OK]", shown(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void anOlderAlarmPlaysTheRecordingNearestItsTimeOrShowsNoSdCard() {
        AppRunner app = withRecords("alarm@example.com", "T01O61ALRM0001", 2, at(0, 9), at(0, 10));
        // what the alarm screen and the message centre open for an alarm over a minute old
        TFPlayActivityCM.startForMessage(app.current(), "T01O61ALRM0001", 0, at(0, 10) + 7, 1);
        app.settle();
        assertTrue(new File(FileUtils.getDir("alarm@example.com", "T01O61ALRM0001"), at(0, 10) + ".mp4").length() > 0);
        app.back();
        StandInDevice.get("T01O61ALRM0001").sdCard = false;
        // With the SD card removed, the same start shows the no-SD-card dialog instead of a clip.
        TFPlayActivityCM.startForMessage(app.current(), "T01O61ALRM0001", 0, at(0, 10), 1);
        app.settle();
        assertEquals("[No SD card, OK]", shown(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void theDayArrowsStayOnRecordedDaysAndEditingBlocksRefresh() throws Exception {
        AppRunner app = withRecords("bounds@example.com", "T01O61BNDS0001", 2, at(0, 10), at(1, 9));
        app.tap(R.id.iv_backplay_tf);
        // Next on today leaves the date on today; of two previous taps, the second stays on
        // yesterday, the oldest recorded day.
        app.tap(R.id.iv_next);
        assertEquals(day(at(0, 0), "yyyy-M-d"), text(app, R.id.tv_date));
        app.tap(R.id.iv_previous);
        app.tap(R.id.iv_previous);
        assertEquals(day(at(1, 0), "yyyy-M-d"), text(app, R.id.tv_date));
        assertEquals(Collections.singletonList("09:00:00"), events(app));

        // In edit mode, the refresh listener only shows a toast, and the next arrow leaves the
        // date on yesterday.
        app.tap(R.id.right_text);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(app.current().findViewById(R.id.swipe_refresh_lay))).onRefresh();
        app.settle();
        assertEquals("Leave edit mode to refresh", AppRunner.toast());
        app.tap(R.id.iv_next);
        assertEquals(day(at(1, 0), "yyyy-M-d"), text(app, R.id.tv_date));
    }

    @Test
    public void theSdCardButtonNeedsAnOnlineDevice() {
        AppRunner app = AppRunner.loginWithDevice("buttons@example.com", "T01O61BTNS0001", "Front door", false);
        app.tap(R.id.iv_backplay_tf);
        // For an offline device the SD-card button only shows a toast, and the main screen stays
        // on top.
        assertEquals(MainActivityCM.class, app.current().getClass());
        assertEquals("Device is offline", AppRunner.toast());
    }

    @Test
    public void anOfflineNvrOffersRetryAndListsOnceOnline() throws Exception {
        AppRunner app = withRecords("nvr2@example.com", "YRD001000NVR003", 2, at(0, 0));
        // The device is put offline after login, so the alarm's camera screen opens for an NVR
        // that is offline.
        StandInDevice.get("YRD001000NVR003").setOnline(false);
        openAlarmsCamera(app, "YRD001000NVR003");
        app.tap(R.id.btn_playback);
        // Playback then shows the retry button and the "All" toast.
        assertTrue(app.current().findViewById(R.id.btn_retry).isShown());
        assertEquals("All", AppRunner.toast());
        StandInDevice.get("YRD001000NVR003").setOnline(true);
        // Once the device is back online, retry lists its single record and hides the empty
        // layout.
        app.settle();
        app.tap(R.id.btn_retry);
        assertEquals("Files found: 1", text(app, R.id.number_tv));
        assertFalse(app.current().findViewById(R.id.empty_layout).isShown());
    }
}
