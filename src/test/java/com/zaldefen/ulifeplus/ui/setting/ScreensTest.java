package com.zaldefen.ulifeplus.ui.setting;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.ui.devadd.streampsw.StreamPswActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.access.AccessActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.night.SettingNightActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.views.SettingItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static com.zaldefen.ulifeplus.ui.setting.SettingsTest.row;
import static com.zaldefen.ulifeplus.ui.setting.SettingsTest.tapInDialog;
import static com.zaldefen.ulifeplus.ui.setting.SettingsTest.text;
import static com.zaldefen.ulifeplus.ui.setting.SettingsTest.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that the settings rows open, each doing its one job against the stand-in device. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** A device with these capability flags; flags set, its settings (DevSettingActivityCM) open. */
    static AppRunner settings(String user, String uid, String... flags) {
        // Each given flag is set to true in the device's capability map before the settings open;
        // with no flags, the map is left as it was.
        AppRunner app = AppRunner.loginWithDevice(user, uid, "Front door", true);
        for (String flag : flags) {
            StandInDevice.get(uid).capability.put(flag, true);
        }
        return SettingsTest.open(app);
    }

    /** As settings, on the settings screen a station's row opens (DevSettingNewActivityCM). */
    static AppRunner newSettings(String user, String uid, String... flags) {
        // Like settings, but with a Garden device whose screen is opened directly through
        // DevSettingNewActivityCM.start2 and then settled.
        AppRunner app = AppRunner.loginWithDevice(user, uid, "Garden", true);
        for (String flag : flags) {
            StandInDevice.get(uid).capability.put(flag, true);
        }
        DevSettingNewActivityCM.start2(app.current(), uid);
        app.settle();
        return app;
    }

    /** Clicks the view and returns the intent it started, before the runner follows it. */
    static Intent started(AppRunner app, int id) {
        // performClick runs the listener, then getNextStartedActivity takes the latest intent
        // recorded on the shadow activity; it returns null when nothing was started.
        app.current().findViewById(id).performClick();
        return shadowOf(app.current()).getNextStartedActivity();
    }

    @Test
    public void thirdPartyAccessOpensTheAlexaPageAndItsGuide() {
        AppRunner app = settings("access@example.com", "T01O61SCRA0001", "isSupportEhco");
        // The access screen is started directly with the device uid rather than through a settings
        // row.
        AccessActivity.start(app.current(), "T01O61SCRA0001");
        app.settle();
        // With the isSupportEhco flag set, the ll_alexa section is expected to be shown.
        assertTrue(app.current().findViewById(R.id.ll_alexa).isShown());
        Intent alexa = started(app, R.id.btn_jump_to_alexa);
        assertEquals(Intent.ACTION_VIEW, alexa.getAction());
        // The jump button asks for a page bundled under android_asset through ACTION_VIEW.
        assertEquals("file:///android_asset/alexa.html", alexa.getDataString());
        app.settle();
        // The guide button, unlike the jump button, opens a page inside the app in
        // WebPageActivityCM.
        app.tap(R.id.btn_guide_alexa);
        assertEquals(WebPageActivityCM.class, app.current().getClass());
    }

    @Test
    public void alexaRowOpensTheSkillPage() {
        AppRunner app = newSettings("alexa@example.com", "T01A61SCRX0001", "isSupportAlexaSkills");
        app.tap(R.id.siv_alexa);
        Intent skill = started(app, R.id.jump_alexa);
        assertEquals(Intent.ACTION_VIEW, skill.getAction());
        // Only a fragment of the page link is checked, not the whole address.
        assertTrue(skill.getDataString().contains("deviceType=app&share"));
    }

    @Test
    public void changesTheDevicesWifiAndRefusesAShortPassword() {
        AppRunner app = newSettings("wifi@example.com", "T01A61SCRW0001");
        app.tap(R.id.siv_wifi_setting);
        app.tap(R.id.siv_config_wifi);
        RecyclerView list = app.current().findViewById(R.id.recyclerView);
        assertEquals("HomeNet", ((TextView) list.getChildAt(0).findViewById(R.id.tv_wifi_setting_ssid)).getText().toString());
        assertEquals("Guest", ((TextView) list.getChildAt(1).findViewById(R.id.tv_wifi_setting_ssid)).getText().toString());
        list.getChildAt(0).performClick();
        app.settle();
        // The password dialog is the latest one shown after tapping the HomeNet row.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_password)).setText("short");
        // "short" has 5 characters, below the 8-to-16 range the toast names, so it is refused and
        // the same dialog stays open for a second try.
        tapInDialog(app, R.id.btn_set);
        assertEquals("Password must be 8 to 16 letters or digits", AppRunner.toast());
        ((TextView) dialog.findViewById(R.id.et_password)).setText("new-secret");
        // "new-secret" has 10 characters, within the range, so the device receives the SSID and
        // password and the app returns to the main screen.
        tapInDialog(app, R.id.btn_set);
        StandInDevice device = StandInDevice.get("T01A61SCRW0001");
        assertEquals("HomeNet", device.wifiSsid);
        assertEquals("new-secret", device.wifiPassword);
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    @Test
    public void lightScheduleWithTheTimePicker() {
        AppRunner app = newSettings("light@example.com", "T01A61SCRL0001", "hasLightFlag");
        app.tap(R.id.siv_light_time);
        // The light switch is turned on before a start time is picked.
        toggle(app, R.id.siv_light_switch);
        app.tap(R.id.siv_light_start);
        ((com.wx.wheelview.widget.WheelView) app.current().findViewById(R.id.wheelView_hour)).setSelection(20);
        // This right_text confirms the time picker with the hour wheel at 20; the next one saves
        // the whole schedule.
        app.tap(R.id.right_text);
        assertEquals("On at|20:00", text(app, R.id.siv_light_start));
        app.tap(R.id.right_text);
        StandInDevice device = StandInDevice.get("T01A61SCRL0001");
        assertEquals(1, device.lightEnable);
        // lightHours is compared as the exact value the device receives for this schedule.
        assertEquals(0xf0003f, device.lightHours);
        assertEquals("Setting saved", AppRunner.toast());
    }

    @Test
    public void nightVisionScreen() {
        AppRunner app = settings("nightscr@example.com", "T01O61SCRN0001");
        // The night vision screen is started directly with the uid.
        SettingNightActivityCM.start(app.current(), "T01O61SCRN0001");
        app.settle();
        // Choosing the close option saves at once, with no save button. It leaves both auto and
        // dayNight at 0 and shows the "Saved" toast.
        app.tap(R.id.rb_night_close);
        StandInDevice device = StandInDevice.get("T01O61SCRN0001");
        assertEquals(0, device.auto);
        assertEquals(0, device.dayNight);
        assertEquals("Saved", AppRunner.toast());
    }

    @Test
    public void setsTheDeviceClockAndTimeZone() {
        AppRunner app = settings("clock@example.com", "T01O61SCRT0001");
        app.tap(R.id.siv_time_setting);
        app.tap(R.id.right_text);
        StandInDevice device = StandInDevice.get("T01O61SCRT0001");
        // The zone is the phone's current offset in minutes; for example, an offset of 3600000 ms
        // gives 60. The device clock must be within 60 seconds of the phone's, in epoch seconds.
        assertEquals(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000, device.timeZone);
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - device.time) < 60);
        assertEquals("Setting saved", AppRunner.toast());
    }

    @Test
    public void playsTheLullaby() {
        AppRunner app = newSettings("lullaby@example.com", "T01A61SCRM0001", "isSupportLullaby");
        app.tap(R.id.siv_soothing_music);
        // The same id names the row on the settings screen and the switch row on the lullaby
        // screen, so one id serves both the tap and the toggle.
        toggle(app, R.id.siv_soothing_music);
        assertTrue(StandInDevice.get("T01A61SCRM0001").lullaby);
        assertTrue(row(app, R.id.siv_soothing_music).isChecked());
    }

    @Test
    public void soundDetection() {
        AppRunner app = settings("sound@example.com", "T01O61SCRS0001", "hasVoiceDetection");
        app.tap(R.id.siv_audio_motion);
        toggle(app, R.id.siv_sound_switch);
        ((SeekBar) app.current().findViewById(R.id.mlv_sound)).setProgress(2);
        // Saves after the switch is turned on and the level bar is at step 2; the device then
        // holds 1 for detection and 100 for that step.
        app.tap(R.id.right_text);
        StandInDevice device = StandInDevice.get("T01O61SCRS0001");
        assertEquals(1, device.audioDetect);
        assertEquals(100, device.audioLevel);
    }

    @Test
    public void temperatureAlarm() {
        AppRunner app = settings("temp@example.com", "T01O61SCRE0001", "hasTemp");
        app.tap(R.id.siv_temp_alarm);
        app.type(R.id.et_temp_up, "30");
        app.type(R.id.et_humidity_up, "70");
        app.type(R.id.et_humidity_down, "20");
        app.tap(R.id.right_text);
        StandInDevice device = StandInDevice.get("T01O61SCRE0001");
        assertEquals(30, device.tempCUp);
        // The humidity values are compared as doubles with zero tolerance.
        assertEquals(70, device.humidityUp, 0);
        assertEquals(20, device.humidityDown, 0);
    }

    @Test
    public void sdCardRecording() {
        AppRunner app = newSettings("tfrec@example.com", "T01A61SCRR0001");
        app.tap(R.id.siv_tf_record_click_item);
        assertEquals("Record duration|15s", text(app, R.id.siv_record_duration));
        assertTrue(row(app, R.id.siv_tf_record).isChecked());
        toggle(app, R.id.siv_tf_record);
        StandInDevice device = StandInDevice.get("T01A61SCRR0001");
        assertEquals(0, device.recordSwitch);
        device.sdCard = false;
        toggle(app, R.id.siv_tf_record);
        assertEquals(0, device.recordSwitch);
        assertFalse(row(app, R.id.siv_tf_record).isChecked());
        assertEquals("No SD card in the device", AppRunner.toast());
    }

    @Test
    public void sharingShowsTheDevicesCode() {
        AppRunner app = newSettings("share@example.com", "T01A61SCRH0001");
        app.tap(R.id.siv_share);
        // The share screen must have drawn a bitmap into iv_share_qr; the cast expects a
        // BitmapDrawable there.
        assertNotNull(((BitmapDrawable) ((ImageView) app.current().findViewById(R.id.iv_share_qr)).getDrawable()).getBitmap());
    }

    @Test
    public void setsTheStreamPassword() {
        AppRunner app = settings("stream@example.com", "T01O61SCRP0001");
        app.tap(R.id.siv_dev_info);
        app.tap(R.id.siv_stream_psw_setting);
        // With no stream password set yet, only the new and confirm fields are filled.
        app.type(R.id.et_new_psw, "4321");
        app.type(R.id.et_confirm_psw, "4321");
        app.tap(R.id.right_text);
        assertEquals("4321", StandInDevice.get("T01O61SCRP0001").streamPassword);
        assertEquals(DevInfoActivityCM.class, app.current().getClass());
        // now set, it is changed only with the one in use
        app.tap(R.id.siv_stream_psw_setting);
        // A wrong old password (9999) leaves 4321 on the device and keeps StreamPswActivity open.
        app.type(R.id.et_old_psw, "9999");
        app.type(R.id.et_new_psw, "5555");
        app.type(R.id.et_confirm_psw, "5555");
        app.tap(R.id.right_text);
        assertEquals("4321", StandInDevice.get("T01O61SCRP0001").streamPassword);
        assertEquals(StreamPswActivity.class, app.current().getClass());
        // Only the old field is retyped; new and confirm still hold 5555 from before.
        app.type(R.id.et_old_psw, "4321");
        app.tap(R.id.right_text);
        assertEquals("5555", StandInDevice.get("T01O61SCRP0001").streamPassword);
    }
}
