/*
 * Robolectric tests of the settings screen for a camera on channel 1 of a station. A shared helper
 * describes the station and its camera to StandInDevice and to the platform server, binds the
 * station, signs in and opens DevChildSettingActivity for channel 1. Each test then reads or taps
 * rows and checks what reached the station, which screen is shown, or what the app's DeviceManager
 * holds. The camera model is chosen per test: a GS_T5100 camera has its motion row hidden, while
 * the GS_T5200 test opens that row.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.motion.DoorMotionLevelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zaldefen.ulifeplus.ui.setting.SettingsTest.row;
import static com.zaldefen.ulifeplus.ui.setting.SettingsTest.text;
import static com.zaldefen.ulifeplus.ui.setting.SettingsTest.toggle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings of a camera paired to a Wi-Fi station (channel 1), opened as the station's row opens them. */
@RunWith(RobolectricTestRunner.class)
public class SubDeviceTest {

    /**
     * Each test passes its own account and uid, because PlatformServer.start() returns one shared
     * instance and state from one test must not clash with another. The camera is described twice:
     * to the station, which holds its settings, and to the platform, whose record supplies the
     * "Porch cam" name the tests expect.
     */
    static AppRunner subDevice(String user, String uid, String model) {
        StandInDevice station = StandInDevice.create(uid, "Station", 2);
        // addDevice either creates the record or, for a known id, overwrites its name, type and
        // attribute string. This line therefore works whether or not the station is already on the
        // platform.
        PlatformServer.start().addDevice(uid, "Station", 2, "11111");
        StandInDevice.SubDevice camera = new StandInDevice.SubDevice();
        camera.channel = 1;
        camera.deviceModel = model;
        station.subDevices.add(camera);
        // The platform's list of added sub-devices gets sub id SUB1 on channel 1, matching
        // camera.channel above, under the name the name row shows.
        PlatformServer.start().addSubDevice(uid, "SUB1", 1, "Porch cam");
        station.bind(user, true);
        station.setOnline(true);
        AppRunner app = AppRunner.loginAs(user, AppRunner.PASSWORD);
        // Channel 1 selects the camera. The activity is started from whatever screen the login
        // left current.
        DevChildSettingActivity.start(app.current(), uid, 1);
        app.settle();
        return app;
    }

    @Test
    public void showsTheSubDevicesValues() {
        AppRunner app = subDevice("subread@example.com", "T01O61SUBR0001", "GS_T5100");
        assertEquals("Porch cam|", text(app, R.id.siv_dev_name));
        assertEquals("Battery|80%", text(app, R.id.siv_battery));
        assertEquals("System version|2.1.0", text(app, R.id.siv_xt_soft));
        assertEquals("Software version|1.3.5", text(app, R.id.siv_yy_soft));
        assertTrue(row(app, R.id.siv_pir).isChecked());
        // For a GS_T5100 camera the motion-sensitivity row is not shown.
        assertFalse(row(app, R.id.siv_move_motion).isShown());
    }

    @Test
    public void pirSwitchOfTheSubDevice() {
        AppRunner app = subDevice("subpir@example.com", "T01O61SUBP0001", "GS_T5100");
        toggle(app, R.id.siv_pir);
        StandInDevice station = StandInDevice.get("T01O61SUBP0001");
        // Only sub-device 0, the channel-1 camera, is switched off, and the station's own
        // pirSwitch stays 1. The switch must therefore be addressed to the channel, not to the
        // station.
        assertEquals(0, station.subDevices.get(0).pirSwitch);
        assertEquals(1, station.own.pirSwitch);
        assertFalse(row(app, R.id.siv_pir).isChecked());
    }

    @Test
    public void renamesTheSubDevice() {
        AppRunner app = subDevice("subname@example.com", "T01O61SUBN0001", "GS_T5100");
        app.tap(R.id.siv_dev_name);
        // The new name goes into the dialog's text field, and right_text confirms it. The screen
        // then stays on the child settings and shows the new name.
        app.type(R.id.et_dev_name, "Yard cam");
        app.tap(R.id.right_text);
        assertEquals(DevChildSettingActivity.class, app.current().getClass());
        assertEquals("Yard cam|", text(app, R.id.siv_dev_name));
    }

    @Test
    public void deletesTheSubDevice() {
        AppRunner app = subDevice("subdel@example.com", "T01O61SUBD0001", "GS_T5100");
        app.tap(R.id.siv_del_dev);
        // Deleting leads back to the main screen, and DeviceManager no longer has a sub-device on
        // channel 1 of the station.
        assertEquals(MainActivityCM.class, app.current().getClass());
        assertNull(DeviceManager.getInstance().getSubDevice("T01O61SUBD0001", 1));
    }

    @Test
    public void pirSensitivityOfOneChannel() {
        AppRunner app = subDevice("subsens@example.com", "T01O61SUBS0001", "GS_T5200");
        app.tap(R.id.siv_move_motion);
        DoorMotionLevelView sensitivity = app.current().findViewById(R.id.mlv_move);
        // The asserts pair each level with a tenth of it. The 150 read here sits beside the
        // station's own 15, and the 200 set below is stored as 20 (200 / 10 = 20).
        assertEquals(150, sensitivity.getLevel());
        sensitivity.seekBar.setProgress(200);
        // setProgress does not call onStopTrackingTouch, so it is called by hand, as a seek bar
        // does when a drag ends.
        sensitivity.onStopTrackingTouch(sensitivity.seekBar);
        app.tap(R.id.btn_select_all);
        StandInDevice station = StandInDevice.get("T01O61SUBS0001");
        // Only the channel-1 camera takes the new sensitivity; the station's own value stays 15.
        assertEquals(20, station.subDevices.get(0).pirSensitivity);
        assertEquals(15, station.own.pirSensitivity);
        assertEquals("Setting saved", AppRunner.toast());
    }
}
