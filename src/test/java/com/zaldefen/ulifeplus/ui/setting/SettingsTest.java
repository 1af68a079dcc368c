/*
 * Covers the doorbell settings screen and holds helpers that other test classes import statically.
 * open taps the first device's settings on the main list, row, text and toggle read or flip
 * SettingItemView rows, and tapInDialog clicks inside the latest dialog. Tests either preset
 * StandInDevice fields before opening or change them afterwards, then check both the rows shown
 * and the values the device ends with. open, toggle and tapInDialog each end with app.settle(), so
 * work queued by their clicks has run before the caller asserts.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.ui.setting.cryalarm.CryAlarmActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The device settings screen (DevSettingActivityCM) as the main screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Logs in with an online doorbell uid and opens its settings from the main screen. */
    static AppRunner settings(String user, String uid) {
        // The device named Front door is set up online through loginWithDevice, and open then
        // shows its settings.
        return open(AppRunner.loginWithDevice(user, uid, "Front door", true));
    }

    /** Taps the settings of the first device on the main screen. */
    static AppRunner open(AppRunner app) {
        ((RecyclerView) app.current().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tv_main_setting).performClick();
        // Only the first list row is used, so the device under test must be first on the main
        // screen; the same runner is returned for chaining.
        app.settle();
        return app;
    }

    static SettingItemView row(AppRunner app, int id) {
        // The generic findViewById casts to SettingItemView, so any other view type under the id
        // throws ClassCastException.
        return app.current().findViewById(id);
    }

    /** The texts of a settings row: left, right. */
    static String text(AppRunner app, int id) {
        // Children 0 and 1 must be TextViews. For example, a row with "Night vision" and "On"
        // gives "Night vision|On", and an empty right text gives a string ending in "|".
        return ((TextView) row(app, id).getChildAt(0)).getText() + "|" + ((TextView) row(app, id).getChildAt(1)).getText();
    }

    /** Flips the switch of a shown row as a tap on it does. */
    static void toggle(AppRunner app, int id) {
        SettingItemView row = row(app, id);
        // Requires the row to be shown, so a row hidden for lack of a capability fails here
        // instead of being toggled unseen.
        assertTrue(row.isShown());
        for (int i = 0; i < row.getChildCount(); i++) {
            // Toggles every SwitchButton child. A row with none is left unchanged but is still
            // settled.
            if (row.getChildAt(i) instanceof SwitchButton) {
                ((SwitchButton) row.getChildAt(i)).toggle();
            }
        }
        app.settle();
    }

    /** Taps the view with this id in the dialog on top. */
    static void tapInDialog(AppRunner app, int id) {
        // Acts on whatever dialog Robolectric saw last; an id missing from it gives null, and the
        // click then throws NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        app.settle();
    }

    @Test
    public void showsTheDevicesCurrentValues() {
        AppRunner app = AppRunner.loginWithDevice("values@example.com", "T01O61SETV0001", "Front door", true);
        StandInDevice device = StandInDevice.get("T01O61SETV0001");
        // The values are set before open, so the screen shows them on load. ringRemind 0 reads
        // "Audio notice|Off", pirSwitch 0 unchecks PIR, and auto 0 with dayNight 1 reads "Night
        // vision|On".
        device.ringRemind = 0;
        device.own.pirSwitch = 0;
        device.auto = 0;
        device.dayNight = 1;
        open(app);
        assertFalse(row(app, R.id.siv_pir).isChecked());
        assertTrue(row(app, R.id.siv_len_notice).isChecked());
        assertEquals("Audio notice|Off", text(app, R.id.siv_audio_notice));
        assertEquals("Night vision|On", text(app, R.id.siv_night));
    }

    @Test
    public void pirAndLedSwitchesAreHeldByTheDevice() {
        AppRunner app = settings("switch@example.com", "T01O61SETS0001");
        StandInDevice device = StandInDevice.get("T01O61SETS0001");
        // Both rows start on, so each toggle turns one off. The device ends with 0 for both, and
        // the PIR row shows off.
        toggle(app, R.id.siv_pir);
        toggle(app, R.id.siv_len_notice);
        assertEquals(0, device.own.pirSwitch);
        assertEquals(0, device.doorbellLedRemind);
        assertFalse(row(app, R.id.siv_pir).isChecked());
    }

    @Test
    public void cameraMicLedAndMirrorSwitchesAreHeldByTheDevice() {
        AppRunner app = AppRunner.loginWithDevice("camera@example.com", "T01A61SETC0001", "Garden", true);
        StandInDevice device = StandInDevice.get("T01A61SETC0001");
        // The capabilities are set before the screen opens, so toggle finds the camera, mic and
        // led rows shown.
        device.capability.put("isSupportCamSw", true);
        device.capability.put("isSupportMicSw", true);
        device.capability.put("isSupportLedSw", true);
        DevSettingNewActivityCM.start2(app.current(), "T01A61SETC0001");
        app.settle();
        toggle(app, R.id.siv_camera_switch);
        toggle(app, R.id.siv_mic);
        toggle(app, R.id.siv_led);
        toggle(app, R.id.siv_mirror);
        assertEquals(0, device.camSwitch);
        assertEquals(0, device.micSwitch);
        assertEquals(0, device.doorbellLedRemind);
        // After toggling, the mirror row is checked and the device holds videoMode 3.
        assertEquals(3, device.videoMode);
        assertTrue(row(app, R.id.siv_mirror).isChecked());
    }

    @Test
    public void aSwitchTheDeviceDoesNotTakeGoesBack() {
        AppRunner app = settings("refused@example.com", "T01O61SETR0001");
        // The device goes offline after the screen has opened. The PIR switch then springs back
        // on, and the night vision choice leaves "Auto", each with the same toast.
        StandInDevice.get("T01O61SETR0001").online = false;
        toggle(app, R.id.siv_pir);
        assertTrue(row(app, R.id.siv_pir).isChecked());
        assertEquals("The device does not answer", AppRunner.toast());
        app.tap(R.id.siv_night);
        tapInDialog(app, R.id.tv_open);
        assertEquals("Night vision|Auto", text(app, R.id.siv_night));
        assertEquals("The device does not answer", AppRunner.toast());
    }

    @Test
    public void aSharedDeviceShowsNoDeviceSettings() {
        // The device is bound to an owner and, with false, to a guest. Logging in as the guest
        // must show only the delete row.
        StandInDevice device = StandInDevice.create("T01O61SETU0001", "Front door", 2);
        device.bind("owner@example.com", true);
        device.bind("guest@example.com", false);
        device.setOnline(true);
        AppRunner app = open(AppRunner.loginAs("guest@example.com", AppRunner.PASSWORD));
        assertFalse(row(app, R.id.siv_pir).isShown());
        assertFalse(row(app, R.id.siv_dev_info).isShown());
        assertTrue(row(app, R.id.siv_del_dev).isShown());
        // No command reached the device while the guest's settings were open.
        assertTrue(device.commands.isEmpty());
    }

    @Test
    public void nightVisionModeFromTheDialog() {
        AppRunner app = settings("night@example.com", "T01O61SETN0001");
        StandInDevice device = StandInDevice.get("T01O61SETN0001");
        app.tap(R.id.siv_night);
        tapInDialog(app, R.id.tv_open);
        // tv_open in the dialog sets night vision on: dayNight 1 and auto 0.
        assertEquals(1, device.dayNight);
        assertEquals(0, device.auto);
        assertEquals("Night vision|On", text(app, R.id.siv_night));
        assertEquals("Saved", AppRunner.toast());
    }

    @Test
    public void motionDetectionAreaAndLevel() {
        AppRunner app = settings("motion@example.com", "T01O61SETM0001");
        StandInDevice device = StandInDevice.get("T01O61SETM0001");
        app.tap(R.id.siv_move_motion);
        app.tap(R.id.btn_select_all);
        View areas = app.current().findViewById(R.id.mmsv_select_view);
        // After select-all, a single ACTION_UP at 3/8 of the width and 1/8 of the height leaves
        // motionArea with only bit 1 set (value 2). Step 2 on mlv_move is saved as sensitivity 30.
        areas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, areas.getWidth() * 3 / 8f, areas.getHeight() / 8f, 0));
        ((SeekBar) app.current().findViewById(R.id.mlv_move)).setProgress(2);
        app.tap(R.id.right_text);
        assertEquals(1 << 1, device.motionArea);
        assertEquals(30, device.motionSensitivity);
        assertEquals("Setting saved", AppRunner.toast());
    }

    @Test
    public void audioNoticeAndChimeVolume() {
        AppRunner app = settings("chime@example.com", "T01O61SETA0001");
        StandInDevice device = StandInDevice.get("T01O61SETA0001");
        app.tap(R.id.siv_audio_notice);
        SeekBar volume = app.current().findViewById(R.id.sb_audio_set);
        // The volume bar starts at 50 from the device value.
        assertEquals(50, volume.getProgress());
        volume.setProgress(25);
        toggle(app, R.id.siv_audio_notice);
        app.tap(R.id.right_text);
        assertEquals(0, device.ringRemind);
        // The saved volume is the exact number the device receives for bar position 25, with the
        // audio notice turned off.
        assertEquals(144, device.gatewayVolume);
        // Saving returns to DevSettingActivityCM, whose row shows the new state.
        assertEquals(DevSettingActivityCM.class, app.current().getClass());
        assertEquals("Audio notice|Off", text(app, R.id.siv_audio_notice));
    }

    @Test
    public void callModeIsKeptPerDevice() {
        StandInDevice.create("T01O61SETK0001", "Front door", 2).bind("call@example.com", true);
        // Unlike settings(), the device is created, bound, listed on the platform and put online
        // step by step, and then opened on the station settings screen.
        PlatformServer.start().addDevice("T01O61SETK0001", "Front door", 2, "11201");
        StandInDevice.get("T01O61SETK0001").setOnline(true);
        AppRunner app = AppRunner.loginAs("call@example.com", AppRunner.PASSWORD);
        DevSettingNewActivityCM.start2(app.current(), "T01O61SETK0001");
        app.settle();
        assertEquals("Call mode|Phone mode", text(app, R.id.siv_call_mode));
        app.tap(R.id.siv_call_mode);
        app.tap(R.id.radioBtn_talk_back_mode);
        // After talk-back mode is chosen and the user goes back, the row reads the choice kept for
        // this device.
        app.back();
        assertEquals("Call mode|Talk-back mode", text(app, R.id.siv_call_mode));
    }

    @Test
    public void cryAlarmSwitch() {
        AppRunner app = settings("cry@example.com", "T01O61SETY0001");
        // The cry alarm screen is opened by an explicit intent carrying EXTRA_DEVICE_ID, since no
        // settings row is tapped.
        app.open(new Intent(app.current(), CryAlarmActivity.class).putExtra("EXTRA_DEVICE_ID", "T01O61SETY0001"));
        app.settle();
        assertFalse(row(app, R.id.item_cry_switch).isChecked());
        toggle(app, R.id.item_cry_switch);
        // The switch starts off, and one toggle makes the device hold crySwitch 1.
        assertEquals(1, StandInDevice.get("T01O61SETY0001").crySwitch);
    }
}
