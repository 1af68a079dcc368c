/*
 * Robolectric tests drive the app through AppRunner from login to a bound device, checking
 * screens, toasts, dialog texts and the state left on the StandInDevice and PlatformServer. The
 * helpers build the phone's side of each case. host sets the Wi-Fi scan list, the joined network
 * and location access. pairing puts a device in pairing mode with its access point in range. scan
 * feeds a generated QR image into the QR screen's gallery pick. dialogViews, dialogTexts and
 * dialog read and operate the latest shown dialog by walking its view tree, and the static add
 * state and pairing set are reset around every test.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.AddDoorbellChildActivity;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.AddDoorbellNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.AddDoorbellStartNewActivity;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.AddVoiceScanActivity;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.ConnectDeviceActivity;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.ForceUnBindActivity;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.SetWifiActivity;
import com.zaldefen.ulifeplus.ui.devadd.addap.AddDevActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addap.SetWifisActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.NetworkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding devices: QR code, home Wi-Fi, the device's access point, registration and bind; sub-devices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddDeviceTest {

    /**
     * The phone's surroundings: Wi-Fi on, joined to connected, these networks in range, location on
     * and the location permissions granted.
     */
    private static void host(String connected, String... inRange) {
        // The app runs in this same application context, so the shadowed services below are the
        // ones its screens see.
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        // Each name becomes one scan result. The BSSID ends in the count of results added so far,
        // so the first network gets 00:00:00:00:00:00 and the second 00:00:00:00:00:01.
        for (String ssid : inRange) {
            // Names starting with Home are listed as WPA2-secured and all others as open. Every
            // network sits at -40 dBm on 2412 MHz, which is channel 1 of the 2.4 GHz band.
            results.add(ShadowScanResult.newInstance(ssid, "00:00:00:00:00:0" + results.size(),
                    ssid.startsWith("Home") ? "[WPA2-PSK-CCMP][ESS]" : "[ESS]", -40, 2412));
        }
        // This replaces any earlier scan list, so a later host call removes networks that an
        // earlier call put in range.
        shadowOf(wifi).setScanResults(results);
        // The joined network is reported through getConnectionInfo; connected does not have to be
        // among inRange.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(connected);
        shadowOf(wifi).setConnectionInfo(info);
        // Network location is switched on so that screens checking for location services find them
        // enabled.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Both location permissions are granted up front; a test that wants them refused denies
        // one afterwards, as theWifiEntryChecksItsFields does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** On the QR screen: picks a gallery image that holds text as a QR code. */
    private static void pickCode(AppRunner app, String text) throws Exception {
        // The right_text tap starts the image pick that receiveResult answers below; without a
        // started pick intent, Robolectric has nothing to match the result against.
        app.tap(R.id.right_text);
        // ZXing encodes the text into a 240 by 240 matrix, and each cell becomes one pixel below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are row-major: index i is column i % 240 and row i / 240, so i = 241 is (1,
            // 1). Set cells become opaque black and clear cells opaque white.
            pixels[i] = matrix.get(i % 240, i / 240) ? 0xff000000 : 0xffffffff;
        }
        // The file name is fixed, so each call overwrites the previous code image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the decoder reads back exactly
            // these pixels.
            Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick with RESULT_OK and a file URI, matched to the ACTION_PICK image intent
        // the current activity started.
        shadowOf(app.current()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // Runs the queued work so the decoded code is acted on before the caller asserts.
        app.settle();
    }

    /** The views of the open dialog. */
    private static List<View> dialogViews() {
        List<View> views = new ArrayList<>();
        // Only the most recently shown dialog is read; an earlier dialog that is still open is not
        // seen.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        return views;
    }

    /**
     * Depth-first pre-order walk: a parent is added before its children, so the list follows the
     * layout order.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The texts the open dialog shows. */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (View v : dialogViews()) {
            // isShown leaves out views that are gone or inside a hidden parent, so only visible
            // texts count.
            if (v instanceof TextView && v.isShown()) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /** Types name into the open dialog's field (when given) and taps its button or row that shows label. */
    private static void dialog(AppRunner app, String name, String label) {
        for (View v : dialogViews()) {
            // Every EditText gets the name, so a dialog with several fields receives it in each
            // one; a null name leaves the fields untouched.
            if (v instanceof EditText && name != null) {
                ((EditText) v).setText(name);
            }
        }
        // A second walk runs after typing. A matching Button is clicked itself; any other matching
        // TextView clicks its parent, so text inside a list row reaches that row's click handling.
        for (View v : dialogViews()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) {
                (v instanceof Button ? v : (View) v.getParent()).performClick();
            }
        }
        // One settle after all clicks, so the dialog's action has run before the caller moves on.
        app.settle();
    }

    private static String text(int id) {
        // Resolves the resource in the test's configuration, so assertions compare against the
        // text the app shows.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Settles until the app is done (it waits on real-time timers here), at most 30 s. */
    private static void await(AppRunner app, BooleanSupplier done) {
        // The deadline is wall-clock time because the app's timers run in real time here.
        long end = System.currentTimeMillis() + 30000;
        // If the deadline passes first, the loop just stops; the caller's next assertion is what
        // fails then.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            app.settle();
        }
    }

    /** On the add screen: opens the QR screen and picks a code there. */
    private static void scan(AppRunner app, String code) throws Exception {
        // siv_wifi_station leads to the QR screen that pickCode expects to be on.
        app.tap(R.id.siv_wifi_station);
        pickCode(app, code);
    }

    /** A new doorbell in pairing mode, its access point in range of the phone, which is on HomeNet. */
    private static StandInDevice pairing(String uid, String apSsid) {
        // The device is named Doorbell with type 2. Because host replaces the scan list, only the
        // access point of the most recent pairing call is in range.
        StandInDevice device = StandInDevice.create(uid, "Doorbell", 2);
        host("HomeNet", "HomeNet", apSsid);
        device.startPairing();
        return device;
    }

    /** A new app process: no add under way, no stand-in device pairing. */
    @Before
    @After
    public void newProcess() {
        // AddDeviceInfo's add state, isAddByAp and the pairing set are all static, so without this
        // reset one test's add would carry into the next.
        AddDeviceInfo.release();
        AddDeviceInfo.isAddByAp = false;
        StandInDevice.pairing.clear();
    }

    @Test
    public void addsADoorbellByItsQrCodeAndAccessPoint() throws Exception {
        String uid = "T01O6APADD00001";
        // The access point name is DoorbellCam- followed by the uid.
        StandInDevice device = pairing(uid, "DoorbellCam-" + uid);
        AppRunner app = AppRunner.loginAs("ap@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        // The QR text is DEVQR: followed by colon-separated fields with the uid first;
        // refusesCodesThatAreNoDoorbellOrAlreadyAdded shows which variants are rejected.
        scan(app, "DEVQR:" + uid + ":2:1:FA");
        // The same id on the screen the code leads to; it opens the Wi-Fi entry that the next line
        // reads.
        app.tap(R.id.btn_add_dev);
        // The SSID field is prefilled with the network the phone is joined to.
        assertEquals("HomeNet", ((EditText) app.current().findViewById(R.id.et_wifi_ssid)).getText().toString());
        app.type(R.id.et_wifi_psw, "homepass1");
        app.tap(R.id.btn_add_dev_next_step);
        // The add waits on real-time timers, so await is needed rather than a single settle.
        await(app, () -> app.current() instanceof MainActivityCM);
        assertEquals(text(R.string.bind_dev_success), AppRunner.toast());
        // The password typed on the phone reached the device.
        assertEquals("homepass1", device.wifiPassword);
        // The name dialog shown after the add takes Porch, which then appears in the device list.
        dialog(app, "Porch", "OK");
        assertTrue(app.texts().contains("Porch"));
        // After the add the phone is back on HomeNet, not left on the device's access point.
        assertEquals("HomeNet", NetworkUtils.getCurrentSsid(app.current()));
    }

    @Test
    public void refusesCodesThatAreNoDoorbellOrAlreadyAdded() throws Exception {
        // A device bound to another account, used for the already-bound case.
        StandInDevice.create("T01O6BOUND00001", "Theirs", 2).bind("other@example.com", true);
        // The logged-in account already owns T01O6OWNED00001, used for the bound-to-yourself case.
        AppRunner app = AppRunner.loginWithDevice("refuse@example.com", "T01O6OWNED00001", "Mine", true);
        app.tap(R.id.btn_add_dev);
        // Codes and messages pair by index. The first uid is one character longer. The second uid
        // has a different prefix. The third and fourth name devices bound elsewhere and to this
        // account. The fifth has a shorter last field.
        String[] codes = {"T01O6SHORT00001X:2:1:FA", "T01X9NODOOR0001:2:1:FA", "T01O6BOUND00001:2:1:FA",
                "T01O6OWNED00001:2:1:FA", "T01O6ADDED00001:2:1:F"};
        int[] messages = {R.string.add_dev_qr_error, R.string.no_door_bell, R.string.dev_already_bind,
                R.string.dev_already_bind_yourself, R.string.add_dev_qr_error};
        for (int i = 0; i < codes.length; i++) {
            // Every scan starts from the add screen, and the assertion below shows the app returns
            // there after each refusal.
            scan(app, "DEVQR:" + codes[i]);
            assertEquals(text(messages[i]), AppRunner.toast());
            assertEquals(AddDoorbellStartNewActivity.class, app.current().getClass());
        }
    }

    @Test
    public void theWifiEntryChecksItsFields() throws Exception {
        AppRunner app = AppRunner.loginAs("wifi@example.com", AppRunner.PASSWORD);
        // The phone is joined to HomeNet_5G, with HomeNet_5G first and HomeNet second in the scan
        // list.
        host("HomeNet_5G", "HomeNet_5G", "HomeNet");
        // Fine location is taken back after host granted it, so the Wi-Fi screen has to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.tap(R.id.btn_add_dev);
        scan(app, "DEVQR:T01O6CHECK00001:2:1:FA");
        app.tap(R.id.btn_add_dev);
        Activity screen = app.current();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Both results are -1, which is PackageManager.PERMISSION_DENIED, answering the screen's
        // own request code as a refusal.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        // The refusal shows a dialog with wifi_msg, whose set entry is tapped next.
        assertTrue(dialogTexts().contains(text(R.string.wifi_msg)));
        dialog(app, null, text(R.string.set));
        // With the joined 5G network in the field, next step is disabled and the 5G warning is
        // shown.
        assertFalse(screen.findViewById(R.id.btn_add_dev_next_step).isEnabled());
        assertTrue(app.texts().contains(text(R.string.don_t_support_5g)));
        // Tapping the SSID field opens the list of scanned networks.
        app.tap(R.id.et_wifi_ssid);
        RecyclerView list = screen.findViewById(R.id.wifi_recycler);
        // Row 1 is HomeNet, the second scan result; choosing it fills the SSID field.
        list.getChildAt(1).performClick();
        app.settle();
        assertEquals("HomeNet", ((EditText) screen.findViewById(R.id.et_wifi_ssid)).getText().toString());
        // Each pair is SSID then password: an empty SSID, an empty password, then a five-character
        // password. Messages are matched by index.
        String[][] inputs = {{"", "homepass1"}, {"HomeNet", ""}, {"HomeNet", "short"}};
        int[] messages = {R.string.ssid_empty, R.string.psw_empty, R.string.psw_length_less_than_};
        for (int i = 0; i < inputs.length; i++) {
            app.type(R.id.et_wifi_ssid, inputs[i][0]);
            app.type(R.id.et_wifi_psw, inputs[i][1]);
            app.tap(R.id.btn_add_dev_next_step);
            assertEquals(text(messages[i]), AppRunner.toast());
            // Each refusal stays on the same screen instance.
            assertSame(screen, app.current());
        }
    }

    @Test
    public void bindsADeviceItsOwnerShared() throws Exception {
        // Bound to its owner and online before the friend scans its sharing code.
        StandInDevice device = StandInDevice.create("T01O6SHARE00001", "Porch", 2);
        device.bind("owner@example.com", true);
        device.setOnline(true);
        AppRunner app = AppRunner.loginAs("friend@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        // QRCodec.encodeSharing builds a sharing code rather than a DEVQR code. The bind completes
        // without any Wi-Fi steps, landing straight on MainActivityCM.
        scan(app, QRCodec.encodeSharing("T01O6SHARE00001"));
        assertEquals(MainActivityCM.class, app.current().getClass());
        assertEquals(text(R.string.bind_dev_success), AppRunner.toast());
        // Cancel on the name dialog keeps the owner's name, shown with the share label in
        // brackets.
        dialog(app, null, text(R.string.cancel));
        assertTrue(app.texts().contains("Porch(" + text(R.string.share) + ")"));
    }

    @Test
    public void aDeviceBoundElsewhereIsResetThenHardUnboundAndBound() throws Exception {
        String uid = "T01O6FORCE00001";
        StandInDevice device = pairing(uid, "DoorbellCam-" + uid);
        device.bind("former@example.com", true);
        AppRunner app = AppRunner.loginAs("force@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        // The code ends in FAU rather than FA; with this code and the existing binding, the app
        // stops on ForceUnBindActivity.
        scan(app, "DEVQR:" + uid + ":2:1:FAU");
        app.tap(R.id.btn_add_dev);
        app.type(R.id.et_wifi_psw, "homepass1");
        app.tap(R.id.btn_add_dev_next_step);
        assertEquals(ForceUnBindActivity.class, app.current().getClass());
        // The Wi-Fi settings have not reached the device yet.
        assertNull(device.wifiSsid);
        device.bound = false; // the user holds its button until it rings: it drops its binding
        app.tap(R.id.btn_add_dev);
        await(app, () -> app.current() instanceof MainActivityCM);
        assertEquals(text(R.string.bind_dev_success), AppRunner.toast());
        dialog(app, null, "OK");
        // OK without typing keeps the default front_door name.
        assertTrue(app.texts().contains(text(R.string.front_door)));
        // The home network reached the device only after the forced unbind.
        assertEquals("HomeNet", device.wifiSsid);
    }

    @Test
    public void addsACameraToAStationAndNamesIt() throws Exception {
        String uid = "T01O6STATN00001";
        StandInDevice station = StandInDevice.create(uid, "Station", 2);
        // The station is registered on PlatformServer with its uid, name, type 2 and a fifth value
        // passed as given.
        PlatformServer.start().addDevice(uid, "Station", 2, "11111");
        station.bind("station@example.com", true);
        station.setOnline(true);
        AppRunner app = AppRunner.loginAs("station@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        // siv_wireless_camera opens AddDoorbellChildActivity for this account's station.
        app.tap(R.id.siv_wireless_camera);
        assertEquals(AddDoorbellChildActivity.class, app.current().getClass());
        // The station reports a sub-device in slot 1; after settling, the name dialog is open.
        PlatformServer.start().reportSubDevice(uid, "SUB00001", 1);
        app.settle();
        dialog(app, "Garden", "OK");
        assertEquals(text(R.string.set_success), AppRunner.toast());
        assertEquals(MainActivityCM.class, app.current().getClass());
        // The typed name is stored on the server under slot 1.
        assertEquals("Garden", PlatformServer.start().subDeviceName(uid, 1));
    }

    @Test
    public void picksTheDeviceApByHandAndWaitsForItToRegister() throws Exception {
        String uid = "T01O6MANUA00001";
        // The access point's name is not DoorbellCam- plus the uid; the pick dialog below lists it
        // but not HomeNet.
        StandInDevice device = pairing(uid, "RouterSet-T01O6MANUA");
        AppRunner app = AppRunner.loginAs("manual@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        scan(app, "DEVQR:" + uid + ":2:1:FA");
        // nothing in the app opens the hand pick; the manifest keeps it reachable
        app.open(new Intent(app.current(), AddDoorbellNoticeActivity.class));
        app.tap(R.id.btn_add_dev);
        // The title and exactly one row: the device's access point.
        assertEquals(Arrays.asList(text(R.string.db_select_ap_wifi), "RouterSet-T01O6MANUA"), dialogTexts());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choosing row 0 makes the phone join that access point, as the SSID check below shows.
        app.settle();
        assertEquals(SetWifiActivity.class, app.current().getClass());
        assertEquals("RouterSet-T01O6MANUA", NetworkUtils.getCurrentSsid(app.current()));
        // The Wi-Fi setup screen's visible texts, in order.
        assertEquals(Arrays.asList(text(R.string.string_fast_set), "Add by sound", "HomeNet"), app.texts());
        // the sound that hands the device its Wi-Fi is not in this code: the device joins by itself
        device.joinWifi("HomeNet", "homepass1");
        // right_text moves on to waiting for the device to register.
        app.tap(R.id.right_text);
        await(app, () -> app.current() instanceof MainActivityCM);
        assertEquals(text(R.string.bind_dev_success), AppRunner.toast());
        // The device is listed under the wifi_station label.
        assertTrue(app.texts().contains(text(R.string.wifi_station)));
    }

    @Test
    public void bindsTheDeviceWhoseAccessPointThePhoneJoined() throws Exception {
        String uid = "T01O6VOICE00001";
        pairing(uid, "DoorbellCam-" + uid);
        AppRunner app = AppRunner.loginAs("voice@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        scan(app, "DEVQR:" + uid + ":2:1:FA");
        // nothing in the app opens it; the manifest keeps it reachable
        app.open(new Intent(app.current(), AddVoiceScanActivity.class));
        // The screen binds the device whose access point it finds, with no further input.
        await(app, () -> app.current() instanceof MainActivityCM);
        assertEquals(text(R.string.bind_dev_success), AppRunner.toast());
        // The phone remains on the device's access point after the bind.
        assertEquals("DoorbellCam-" + uid, NetworkUtils.getCurrentSsid(app.current()));
        assertTrue(app.texts().contains("Doorbell"));
    }

    @Test
    public void addsADeviceTheOlderAccessPointWay() throws Exception {
        String uid = "T01O6OLDAP00001";
        StandInDevice device = pairing(uid, "DoorbellCam-" + uid);
        AppRunner app = AppRunner.loginAs("old@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        scan(app, "DEVQR:" + uid + ":2:1:FA");
        // only BindDeviceActivity's failure dialog opens it (AddDevActivity.start(context, 1))
        app.open(new Intent(app.current(), AddDevActivityCM.class).putExtra("from", 1));
        // Waits for the scan dialog to list the device's access point, then taps that row.
        await(app, () -> dialogTexts().contains("DoorbellCam-" + uid));
        dialog(app, null, "DoorbellCam-" + uid);
        // Choosing it leads, after real-time waits, to SetWifisActivityCM for entering the home
        // network.
        await(app, () -> app.current() instanceof SetWifisActivityCM);
        app.type(R.id.et_wifi_ssid, "HomeNet");
        app.type(R.id.et_wifi_psw, "homepass1");
        app.tap(R.id.btn_add_dev_next_step);
        await(app, () -> app.current() instanceof MainActivityCM);
        assertEquals("homepass1", device.wifiPassword);
        dialog(app, null, "OK");
        // The new device is listed under the camera label.
        assertTrue(app.texts().contains(text(R.string.camera)));
    }

    @Test
    public void aDeviceApOutOfRangeIsRetriedOnceInRange() throws Exception {
        String uid = "T01O6RANGE00001";
        StandInDevice device = pairing(uid, "DoorbellCam-" + uid);
        // This replaces the scan list that pairing set up, so the device's access point is out of
        // range while the device still pairs.
        host("HomeNet", "HomeNet");
        AppRunner app = AppRunner.loginAs("range@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        scan(app, "DEVQR:" + uid + ":2:1:FA");
        app.tap(R.id.btn_add_dev);
        app.type(R.id.et_wifi_psw, "homepass1");
        app.tap(R.id.btn_add_dev_next_step);
        // Joining the access point fails, and a retry control is offered.
        assertEquals(text(R.string.ap_change_failed_), AppRunner.toast());
        assertTrue(app.texts().contains(text(R.string.retry)));
        // The access point is back in range before the retry.
        host("HomeNet", "HomeNet", "DoorbellCam-" + uid);
        app.tap(R.id.btn_lan_scan);
        await(app, () -> app.current() instanceof MainActivityCM);
        assertEquals("HomeNet", device.wifiSsid);
    }

    @Test
    public void theHandPickNeedsADeviceApAndAResetOfABoundDevice() throws Exception {
        String uid = "T01O6RESET00001";
        // Bound elsewhere but not pairing, while the phone sees only HomeNet.
        StandInDevice device = StandInDevice.create(uid, "Doorbell", 2);
        device.bind("former@example.com", true);
        host("HomeNet", "HomeNet");
        AppRunner app = AppRunner.loginAs("reset@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        scan(app, "DEVQR:" + uid + ":2:1:FAU");
        app.open(new Intent(app.current(), AddDoorbellNoticeActivity.class));
        app.tap(R.id.btn_add_dev);
        // With no device access point in range, the hand pick refuses with this toast.
        assertEquals(text(R.string.no_search_ap_wifi), AppRunner.toast());
        // A network named from the uid comes into range, and the device starts pairing.
        host("HomeNet", "HomeNet", "GOS-T01O6RESET000012");
        device.startPairing();
        app.tap(R.id.btn_add_dev);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        app.settle();
        // The notice screen stays and asks for a reset, since the device is still bound to another
        // account.
        assertEquals(AddDoorbellNoticeActivity.class, app.current().getClass());
        assertEquals(Arrays.asList("Reset the device and try again.", "OK"), dialogTexts());
    }

    @Test
    public void aSubDeviceJoinsTheStationPicked() throws Exception {
        AppRunner app = AppRunner.loginAs("stations@example.com", AppRunner.PASSWORD);
        app.tap(R.id.btn_add_dev);
        app.tap(R.id.siv_door_bell);
        // With no station on the account, siv_door_bell is refused with this toast.
        assertEquals(text(R.string.add_zhong_ji_dev), AppRunner.toast());
        // Two stations are then bound to the account and registered on the server.
        for (String uid : new String[]{"T01O6STATA00001", "T01O6STATB00001"}) {
            StandInDevice.create(uid, "Station " + uid.charAt(8), 2).bind("stations@example.com", true);
            PlatformServer.start().addDevice(uid, "Station " + uid.charAt(8), 2, "11111");
        }
        // Returns to the main screen and refreshes through the side menu before adding again.
        app.back();
        app.tap(R.id.back_img);
        app.tap(R.id.tv_my_camera);
        app.tap(R.id.btn_add_dev);
        app.tap(R.id.siv_door_bell);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 selects the second station, and the positive button confirms the choice.
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        // The chosen station reports a sub-device in slot 2.
        PlatformServer.start().reportSubDevice("T01O6STATB00001", "SUB00002", 2);
        app.settle();
        dialog(app, null, "OK");
        // OK without typing stores the default name: the camera label followed by (1).
        assertEquals(text(R.string.camera) + "(1)", PlatformServer.start().subDeviceName("T01O6STATB00001", 2));
    }

    @Test
    public void theLanSearchScreenShowsTheDeviceItLooksFor() throws Exception {
        pairing("T01O6OTHER00001", "DoorbellCam-T01O6OTHER00001");
        // The second pairing call replaces the scan list, so only the requested device's access
        // point is in range.
        pairing("T01O6ASKED00001", "DoorbellCam-T01O6ASKED00001");
        AppRunner app = AppRunner.loginAs("lan@example.com", AppRunner.PASSWORD);
        // nothing in the app opens it; the manifest keeps it reachable
        app.open(new Intent(app.current(), ConnectDeviceActivity.class).putExtra("deviceId", "T01O6ASKED00001"));
        TextView found = app.current().findViewById(R.id.ap_wifi_tv);
        // The field fills once the search finds the device named by the deviceId extra.
        await(app, () -> found.length() > 0);
        assertEquals("T01O6ASKED00001", found.getText().toString());
        // Tapping the found device opens SetWifiActivity.
        app.tap(R.id.ap_wifi_tv);
        assertEquals(SetWifiActivity.class, app.current().getClass());
    }
}
