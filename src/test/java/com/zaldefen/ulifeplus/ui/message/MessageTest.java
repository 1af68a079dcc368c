/*
 * Drives the app through AppRunner, with StandInDevice doorbells and PlatformServer, and reads
 * what the message centre, its history and its push settings show. The helpers turn the rows laid
 * out in a RecyclerView into strings, so each test compares a list such as "Front door new".
 * withMessages sets up the shared case: two bound, online doorbells and three alarms, two of them
 * from Front door, all delivered before any screen is read. Each test taps through the screens in
 * order and settles after every action, because the lists change only after the app's queued work
 * runs.
 */
package com.zaldefen.ulifeplus.ui.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.message.settingsnew.MessageSettingsNewActivityCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, the message history of the platform and the push settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Looks up recycler_view on whichever activity is current, so this one helper reads the main
     * screen's device list, the centre and the push settings.
     */
    private static RecyclerView list(AppRunner app) {
        return app.current().findViewById(R.id.recycler_view);
    }

    /** Each row: its name, and "new" while unread. */
    private static List<String> rows(AppRunner app) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(app);
        // getChildCount counts only the rows laid out as views, not every adapter item, so a list
        // longer than the screen yields fewer entries.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A CharSequence plus a String gives a String: "Front door" with its unread dot
            // VISIBLE becomes "Front door new", while INVISIBLE or GONE leaves "Front door".
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText()
                    + (row.findViewById(R.id.iv_unread).getVisibility() == View.VISIBLE ? " new" : ""));
        }
        return out;
    }

    /** What a tap on row i touches: the clickable view around its name. */
    private static View row(AppRunner app, int i) {
        View view = list(app).getChildAt(i).findViewById(R.id.tv_name);
        // Climbs from the name label to the first clickable ancestor, so the click reaches
        // whichever view of the row handles taps; the row must hold such a view.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void tapRow(AppRunner app, int i) {
        row(app, i).performClick();
        app.settle();
    }

    /** Taps a view of the row; returns the screen that starts, not opened (a playback streams on). */
    private static Class<?> opens(AppRunner app, View view) throws Exception {
        view.performClick();
        // Idling the main looper runs the click's posted work; the started intent is then read
        // from the current activity's shadow without launching the screen, and a tap that starts
        // nothing ends in an exception.
        shadowOf(Looper.getMainLooper()).idle();
        return Class.forName(shadowOf(app.current()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in with two doorbells, Front door and Garage, which then report alarms: Front door two. */
    private static AppRunner withMessages(String user, String uid) {
        // Garage is created and bound first, then loginWithDevice adds Front door under uid; both
        // are device type 2.
        StandInDevice garage = StandInDevice.create(uid + "G", "Garage", 2);
        garage.bind(user, true);
        garage.setOnline(true);
        AppRunner app = AppRunner.loginWithDevice(user, uid, "Front door", true);
        StandInDevice door = StandInDevice.get(uid);
        // The alarms come from Front door, then Garage, then Front door; settling afterwards lets
        // all three reach the app.
        door.alarm(2, null);
        garage.alarm(2, null);
        door.alarm(4, null);
        app.settle();
        return app;
    }

    private static void openCentre(AppRunner app) {
        app.tap(R.id.back_img);
        app.tap(R.id.tv_msg_center);
    }

    @Test
    public void theCentreListsMessagesByDeviceMarksThemReadAndShowsNewOnes() throws Exception {
        AppRunner app = withMessages("centre@example.com", "T01O61CENT0001");
        openCentre(app);
        // Newest first and all unread; the two Front door rows cannot be told apart by name.
        assertEquals(Arrays.asList("Front door new", "Garage new", "Front door new"), rows(app));
        app.back();
        // the Messages button of the Front door row
        RecyclerView devices = app.current().findViewById(R.id.recycler_view);
        // Child 1 of the main screen's list is Front door, since child 0 is Garage in the removal
        // test; its button shows only that device's messages.
        devices.getChildAt(1).findViewById(R.id.iv_center_msg).performClick();
        app.settle();
        assertEquals(Arrays.asList("Front door new", "Front door new"), rows(app));
        // The tap starts playback, which is checked without opening it; after settling, the tapped
        // row shows as read.
        assertEquals(TFPlayActivityCM.class, opens(app, row(app, 0)));
        app.settle();
        assertEquals(Arrays.asList("Front door", "Front door new"), rows(app));
        // A new alarm while the list is open adds an unread row at the top, above the read one.
        StandInDevice.get("T01O61CENT0001").alarm(2, null);
        app.settle();
        assertEquals(Arrays.asList("Front door new", "Front door", "Front door new"), rows(app));
        app.back();
        openCentre(app);
        // all four (the screen shows three), the read one kept read
        assertEquals(4, list(app).getAdapter().getItemCount());
        assertEquals(Arrays.asList("Front door new", "Front door", "Garage new"), rows(app));
    }

    @Test
    public void editBeforeTheMessagesAreShownDoesNothingAndWorksOnceTheyAre() {
        AppRunner app = withMessages("early@example.com", "T01O61EARL0001");
        // created only: the messages, read on another thread, reach the screen when the main thread runs
        ActivityController<MessageCenterActivityCM> centre = Robolectric.buildActivity(MessageCenterActivityCM.class).create();
        try {
            TextView edit = centre.get().findViewById(R.id.right_text);
            edit.performClick();
            // Finishing the lifecycle and settling shows the messages; only then does the second
            // tap switch edit to "Exit".
            centre.start().resume().visible();
            app.settle();
            edit.performClick();
            app.settle();
            assertEquals("Exit", edit.getText().toString());
        } finally {
            // destroy sits in finally so the built activity is torn down even when an assertion
            // fails.
            centre.destroy();
        }
    }

    @Test
    public void theCentreDeletesOneAndThenAllMessages() {
        AppRunner app = withMessages("delete@example.com", "T01O61DELE0001");
        openCentre(app);
        app.tap(R.id.right_text);
        assertEquals("Exit", ((TextView) app.current().findViewById(R.id.right_text)).getText().toString());
        // Row 1 is the Garage message; deleting it leaves the two Front door rows.
        tapRow(app, 1);
        app.tap(R.id.btn_delete);
        assertEquals(Arrays.asList("Front door new", "Front door new"), rows(app));
        app.tap(R.id.right_text);
        app.tap(R.id.btn_selectAll);
        app.tap(R.id.btn_delete);
        assertEquals(Arrays.asList(), rows(app));
        app.back();
        // Reopening still shows nothing, so the deletion outlasts the screen.
        openCentre(app);
        assertEquals(Arrays.asList(), rows(app));
    }

    @Test
    public void aMessageOfARemovedDeviceSaysTheDeviceIsNotFound() {
        AppRunner app = withMessages("removed@example.com", "T01O61REMO0001");
        // the settings of the Garage row, which remove the device
        list(app).getChildAt(0).findViewById(R.id.tv_main_setting).performClick();
        app.settle();
        app.tap(R.id.siv_del_dev);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        openCentre(app);
        // Row 1 is the removed Garage's message: the tap shows a toast and stays in the centre,
        // and the row still turns read.
        tapRow(app, 1);
        assertEquals("Device not found", AppRunner.toast());
        assertEquals(MessageCenterActivityCM.class, app.current().getClass());
        assertEquals(Arrays.asList("Front door new", "Garage", "Front door new"), rows(app));
    }

    /** Picks the date in the open date dialog and presses OK. */
    private static void pickDate(AppRunner app, int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content root holds the DatePicker at child 0 and the OK button at child 2; months
        // are zero-based as in Calendar, so month 0 is the first.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((DatePicker) root.getChildAt(0)).updateDate(year, month, day);
        root.getChildAt(2).performClick();
        app.settle();
    }

    @Test
    public void theHistoryShowsThePlatformsMessagesOfTheChosenDay() {
        AppRunner app = withMessages("history@example.com", "T01O61HIST0001");
        openCentre(app);
        app.tap(R.id.tv_history_msg);
        Calendar today = Calendar.getInstance();
        // %tF formats the date as year-month-day with dashes, so the history opens on today.
        assertEquals(String.format("%tF", today), ((TextView) app.current().findViewById(R.id.tv_show_dates)).getText().toString());
        assertEquals(Arrays.asList("Front door Alarm", "Garage Alarm", "Front door Alarm"), historyRows(app));
        app.tap(R.id.tv_show_dates);
        // A past day with no alarms gives an empty history; choosing today again brings back all
        // three.
        pickDate(app, 2020, 0, 2);
        assertEquals(Arrays.asList(), historyRows(app));
        app.tap(R.id.tv_show_dates);
        pickDate(app, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        assertEquals(3, historyRows(app).size());
    }

    private static List<String> historyRows(AppRunner app) {
        RecyclerView list = app.current().findViewById(R.id.lrv_history_msg);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // History rows show only the name label, such as "Front door Alarm", with no unread
            // marker.
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** Each device of the push settings: its name and its switch. */
    private static List<String> switches(AppRunner app) {
        List<String> out = new ArrayList<>();
        RecyclerView list = list(app);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText()
                    + (((SwitchButton) row.findViewById(R.id.switch_button)).isChecked() ? " on" : " off"));
        }
        return out;
    }

    @Test
    public void pushSettingsShowEachDevicesPushStateAndSwitchIt() {
        StandInDevice garage = StandInDevice.create("T01O61PUSH0002", "Garage", 2);
        garage.bind("push@example.com", true);
        // Garage's push is turned off on the platform before login, so the screen must show the
        // platform's state.
        PlatformServer.start().setPush("T01O61PUSH0002", false);
        AppRunner app = AppRunner.loginWithDevice("push@example.com", "T01O61PUSH0001", "Front door", true);
        openCentre(app);
        app.tap(R.id.tv_settings_title);
        assertEquals(MessageSettingsNewActivityCM.class, app.current().getClass());
        assertEquals(Arrays.asList("Garage off", "Front door on"), switches(app));
        ((SwitchButton) list(app).getChildAt(0).findViewById(R.id.switch_button)).toggle();
        // Settling lets the toggle of Garage's switch take effect before the screen is left and
        // reopened.
        app.settle();
        app.back();
        app.tap(R.id.tv_settings_title);
        assertEquals(Arrays.asList("Garage on", "Front door on"), switches(app));
    }
}
