package com.zaldefen.ulifeplus.ui.setting;

import android.app.AlertDialog;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.DevInfoActivityCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.zaldefen.ulifeplus.ui.setting.SettingsTest.tapInDialog;
import static com.zaldefen.ulifeplus.ui.setting.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Device info, from the device settings: rename, anti-flicker frequency, SD card, firmware update. */
@RunWith(RobolectricTestRunner.class)
public class DevInfoTest {

    @Test
    public void renamesTheDevice() {
        // settings() opens the doorbell settings, and the info row is reached from there.
        AppRunner app = SettingsTest.settings("rename@example.com", "T01O61INFN0001");
        app.tap(R.id.siv_dev_info);
        app.tap(R.id.siv_dev_name);
        app.type(R.id.et_dev_name, "Porch");
        // right_text is the save action in the title bar. After saving, the flow is back on the
        // info screen, and the expected "Porch|" means a left text of Porch and an empty right
        // text.
        app.tap(R.id.right_text);
        assertEquals(DevInfoActivityCM.class, app.current().getClass());
        assertEquals("Porch|", text(app, R.id.siv_dev_name));
        // Going back lands on the settings screen, which shows the new name in its own
        // siv_dev_name row.
        app.back();
        assertEquals("Porch|", text(app, R.id.siv_dev_name));
    }

    @Test
    public void setsTheAntiFlickerFrequency() {
        // The Garden device is opened through DevSettingNewActivityCM.start2 rather than from the
        // main list, and settle brings the screen up before its rows are tapped.
        AppRunner app = AppRunner.loginWithDevice("flicker@example.com", "T01A61INFF0001", "Garden", true);
        DevSettingNewActivityCM.start2(app.current(), "T01A61INFF0001");
        app.settle();
        app.tap(R.id.siv_dev_info);
        assertEquals("Anti-flicker|50Hz", text(app, R.id.siv_shan));
        app.tap(R.id.siv_shan);
        // The frequency choice is a list AlertDialog, so item 0 is clicked through its list view
        // instead of by view id. That item is expected to set 60 on the device.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(choice.getListView().getChildAt(0), 0, 0);
        app.settle();
        assertEquals(60, StandInDevice.get("T01A61INFF0001").ntscPal);
        assertEquals("Anti-flicker|60Hz", text(app, R.id.siv_shan));
    }

    @Test
    public void formatsTheSdCard() {
        AppRunner app = SettingsTest.settings("format@example.com", "T01O61INFS0001");
        StandInDevice device = StandInDevice.get("T01O61INFS0001");
        // One recording record is planted so that an empty list afterwards shows the format
        // reached the device.
        device.records.add(new StandInDevice.Record(1700000000, 1700000015, 1));
        app.tap(R.id.siv_dev_info);
        app.tap(R.id.btn_format_sd);
        tapInDialog(app, R.id.btn_sure);
        assertTrue(device.records.isEmpty());
        assertEquals("Setting saved", AppRunner.toast());
    }

    @Test
    public void updatesTheFirmwareToTheEnd() {
        AppRunner app = AppRunner.loginWithDevice("firmware@example.com", "T01O61INFU0001", "Front door", true);
        PlatformServer.start().addFirmware("T01O61INFU0001", "1.0.3.0");
        SettingsTest.open(app);
        app.tap(R.id.siv_dev_info);
        app.tap(R.id.siv_gate_ver);
        // Two dialogs follow in turn: the update offer, then a confirmation.
        tapInDialog(app, R.id.btn_update);
        tapInDialog(app, R.id.btn_sure);
        StandInDevice device = StandInDevice.get("T01O61INFU0001");
        int reports = 0;
        // Counts only the commands of type 1104 the app sent to the device during the upgrade;
        // commands of any other type add nothing.
        for (com.google.gson.JsonObject command : device.commands) {
            reports += command.get("CMDType").getAsInt() == 1104 ? 1 : 0;
        }
        // asked at 0, 25, 50 and 75 %, then done
        assertEquals(5, reports);
        assertEquals("1.0.3.0", device.softwareVersion);
        // Once the upgrade completes, the app is back on the main screen.
        assertEquals(MainActivityCM.class, app.current().getClass());
    }
}
