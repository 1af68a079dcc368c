/*
 * Robolectric tests of the main screen, driven through AppRunner with StandInDevice devices bound
 * to the logged-in account. rows turns the device list into name-plus-state strings, which each
 * test compares after login, refresh through the side menu, rename, removal, logout and login
 * again, or a change of network. nameDialog reaches the after-add name dialog by filling
 * AddDeviceInfo's static add state and calling navigateAfterAdd directly. network replaces the
 * active network and broadcasts the change.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.about.LegalNoticeActivity;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.PdfPageActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: the account's devices, refresh, rename, remove, the side menu, network changes. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Each row of the device list: its name and whether it shows the offline tag. */
    private static List<String> rows(AppRunner app) {
        // Only laid-out children are read, so the strings cover rows on screen, not every adapter
        // item.
        RecyclerView list = app.current().findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row counts as offline only when its tag is VISIBLE; INVISIBLE and GONE both read
            // as online.
            boolean offline = row.findViewById(R.id.img_dev_view_offline_tag).getVisibility() == View.VISIBLE;
            // For example, a visible tag in the Garden row gives "Garden offline".
            out.add(((TextView) row.findViewById(R.id.tv_device_name)).getText() + (offline ? " offline" : " online"));
        }
        return out;
    }

    /**
     * Clicks the view with this id inside the first list row only.
     */
    private static void tapRow(AppRunner app, int id) {
        ((RecyclerView) app.current().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(id).performClick();
        app.settle();
    }

    /** Opens the side menu and taps "My cameras", which refreshes the list. */
    private static void refresh(AppRunner app) {
        // back_img opens the side menu.
        app.tap(R.id.back_img);
        app.tap(R.id.tv_my_camera);
    }

    /**
     * Presses the positive button of the latest dialog.
     */
    private static void confirm(AppRunner app) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /** Types name into the name dialog that the main screen shows after an add, and presses OK. */
    private static void nameDialog(AppRunner app, String uid, String name) {
        // navigateAfterAdd is called on whichever screen btn_add_dev opened, after AddDeviceInfo
        // is filled as an add would fill it.
        app.tap(R.id.btn_add_dev);
        // AddDeviceInfo is static, so these values stay set after the test unless released.
        AddDeviceInfo.getInfo().devUid = uid;
        AddDeviceInfo.getInfo().devName = "Front door";
        ((BaseActivity) app.current()).navigateAfterAdd();
        app.settle();
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        // The name must be set before OK is clicked, so this relies on the field coming before the
        // OK button in the depth-first order.
        for (View v : views) {
            if (v instanceof EditText) {
                // The field starts out holding devName, which is checked before it is replaced.
                assertEquals("Front door", ((EditText) v).getText().toString());
                ((EditText) v).setText(name);
            } else if (v instanceof Button && ((Button) v).getText().toString().equals("OK")) {
                v.performClick();
            }
        }
        app.settle();
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The phone's network changes to info (null: none), and the system says so. */
    private static void network(AppRunner app, NetworkInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        // A null info leaves the phone with no active network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        // Sticky, so receivers registered after the send still get the latest connectivity change.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.settle();
    }

    @Test
    public void listsTheAccountsDevicesWithTheirOnlineState() {
        // A second device bound to the account but never put online.
        StandInDevice.create("T01O61LIST0002", "Garden", 2).bind("list@example.com", true);
        AppRunner app = AppRunner.loginWithDevice("list@example.com", "T01O61LIST0001", "Front door", true);
        assertEquals(MainActivityCM.class, app.current().getClass());
        // The login device comes first, then Garden.
        assertEquals(Arrays.asList("Front door online", "Garden offline"), rows(app));
        assertTrue(app.texts().contains("Device list"));
    }

    @Test
    public void refreshShowsADeviceTheStandInJustPutOnline() {
        AppRunner app = AppRunner.loginAs("fresh@example.com", AppRunner.PASSWORD);
        // A fresh account has no rows, and the empty screen offers Add device.
        assertEquals(Collections.emptyList(), rows(app));
        assertTrue(app.texts().contains("Add device"));
        StandInDevice device = StandInDevice.create("T01O61FRSH0001", "Hall", 2);
        device.bind("fresh@example.com", true);
        device.setOnline(true);
        app.settle();
        // The refresh runs after settling, before the new row is checked.
        refresh(app);
        assertEquals(Collections.singletonList("Hall online"), rows(app));
    }

    @Test
    public void renamesTheDeviceInTheNameDialog() {
        AppRunner app = AppRunner.loginWithDevice("name@example.com", "T01O61NAME0001", "Front door", true);
        nameDialog(app, "T01O61NAME0001", "Porch");
        assertEquals(Collections.singletonList("Porch online"), rows(app));
    }

    @Test
    public void anEmptyNameIsNotSent() {
        AppRunner app = AppRunner.loginWithDevice("noname@example.com", "T01O61NAME0002", "Front door", true);
        nameDialog(app, "T01O61NAME0002", "");
        // An empty name still closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        refresh(app);
        // After a refresh the old name remains, so no rename took effect.
        assertEquals(Collections.singletonList("Front door online"), rows(app));
        // Clears the static add state that nameDialog filled in.
        AddDeviceInfo.release();
    }

    @Test
    public void removesTheDeviceFromItsSettings() {
        AppRunner app = AppRunner.loginWithDevice("gone@example.com", "T01O61GONE0001", "Front door", true);
        tapRow(app, R.id.tv_main_setting);
        Activity settings = app.current(DevSettingActivityCM.class);
        app.tap(R.id.siv_del_dev);
        confirm(app);
        assertEquals(MainActivityCM.class, app.current().getClass());
        // Removing the device also closes the settings screen.
        assertTrue(settings.isDestroyed());
        refresh(app);
        assertEquals(Collections.emptyList(), rows(app));
    }

    @Test
    public void theSideMenuOpensEachScreenItNames() {
        AppRunner app = AppRunner.loginAs("menu@example.com", AppRunner.PASSWORD);
        // Entries and screens pair by index. The menu is opened once, and each entry is tapped
        // after returning to the main screen.
        int[] entries = {R.id.tv_msg_center, R.id.tv_file, R.id.tv_modify_psw, R.id.tv_data_privacy,
                R.id.tv_legal_notice, R.id.tv_faq, R.id.tv_about};
        List<Class<?>> screens = Arrays.<Class<?>>asList(MessageCenterActivityCM.class, GalleryActivityCM.class,
                ModifyPswActivityCM.class, WebPageActivityCM.class, LegalNoticeActivity.class, PdfPageActivity.class,
                AboutActivityCM.class);
        app.tap(R.id.back_img);
        for (int i = 0; i < entries.length; i++) {
            app.tap(entries[i]);
            assertEquals(screens.get(i), app.current().getClass());
            app.back();
            assertEquals(MainActivityCM.class, app.current().getClass());
        }
    }

    @Test
    public void logOutFromTheSideMenuAndLogInAgain() {
        StandInDevice.create("T01O61BYEE0002", "Garden", 2).bind("bye@example.com", true);
        AppRunner app = AppRunner.loginWithDevice("bye@example.com", "T01O61BYEE0001", "Front door", true);
        Activity main = app.current();
        app.tap(R.id.back_img);
        // tv_zhu_xiao opens a dialog that confirm answers, leading to the login screen.
        app.tap(R.id.tv_zhu_xiao);
        confirm(app);
        assertEquals(LoginActivityCM.class, app.current().getClass());
        // The main screen left behind by logout is destroyed.
        assertTrue(main.isDestroyed());
        app.logIn("bye@example.com", AppRunner.PASSWORD);
        assertEquals(MainActivityCM.class, app.current().getClass());
        // Logging in again lists the same devices with the same online states.
        assertEquals(Arrays.asList("Front door online", "Garden offline"), rows(app));
    }

    @Test
    public void offlineMarksTheDevicesOfflineAndBackOnlineRefreshes() {
        AppRunner app = AppRunner.loginWithDevice("net@example.com", "T01O61NETW0001", "Front door", true);
        // With no network, every row turns offline.
        network(app, null);
        assertEquals(Collections.singletonList("Front door offline"), rows(app));
        // A connected Wi-Fi network brings the row back online.
        network(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED));
        assertEquals(Collections.singletonList("Front door online"), rows(app));
    }
}
