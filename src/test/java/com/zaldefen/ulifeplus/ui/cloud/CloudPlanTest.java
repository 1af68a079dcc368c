/*
 * Tests cloud plans reached from the side menu and from platform notices. It covers listing each
 * device's plan, the plan detail with its validity dates, moving a plan to another bound device,
 * and renewing through an order that stays unpaid until the platform marks it paid. withPlan puts
 * two bound devices and a 30-day plan on PlatformServer before logging in. openCloudService and
 * tapItem then drive the screens, each settling so that the screen a tap opens is on top before
 * the asserts.
 */
package com.zaldefen.ulifeplus.ui.cloud;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.pay.PayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscription.detail.CloudDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cloud plans: a device's plan and purchase records, moving a plan, renewing with an order. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlanTest {

    /** Logs in with an online doorbell with a 30-day plan in use and an offline one, "Garden". */
    private static AppRunner withPlan(String user, String uid, String other) {
        // The second device and the plan are created before login, so the app loads them along
        // with the device list.
        StandInDevice.create(other, "Garden", 2).bind(user, true);
        PlatformServer.start().addPlan(uid, 30);
        return AppRunner.loginWithDevice(user, uid, "Front door", true);
    }

    /** The side menu's cloud service entry, which this variant hides (MainActivityCM.initNeedShowUI). */
    private static void openCloudService(AppRunner app) {
        // The main screen's back_img is tapped first, and the hidden menu entry is then clicked on
        // its view directly.
        app.tap(R.id.back_img);
        app.current().findViewById(R.id.tv_cloud_service_subscription).performClick();
        app.settle();
    }

    private static void tapItem(AppRunner app, int position) {
        ListView list = app.current().findViewById(R.id.list_view);
        // The row's position doubles as its id; this fires the list's item listener as a tap on
        // that row would.
        list.performItemClick(list.getChildAt(position), position, position);
        app.settle();
    }

    @Test
    public void seeTheDevicesPlanAndPurchaseRecords() {
        AppRunner app = withPlan("plan@example.com", "T01O61PLAN0001", "T01O61PLAN0002");
        openCloudService(app);
        assertEquals(CloudStatusListActivityCM.class, app.current().getClass());
        // The list's texts start with the screen title, then one row per bound device, in the
        // order they are listed.
        assertEquals(Arrays.asList("Cloud service", "Front door: In use", "Garden: No cloud service"), app.texts());

        tapItem(app, 0);
        assertEquals(CloudDetailActivity.class, app.current().getClass());
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        long now = System.currentTimeMillis();
        // Validity runs from today to 30 days on, 30 × 86,400,000 ms later, formatted yyyy/MM/dd;
        // the plan was added earlier in this same test.
        assertEquals(Arrays.asList("Front door", "30 days loop recording",
                "Valid: " + format.format(new Date(now)) + "-" + format.format(new Date(now + 30 * 86400000L)),
                "Move cloud service"), app.texts());
    }

    @Test
    public void moveThePlanToAnotherDevice() {
        AppRunner app = withPlan("move@example.com", "T01O61MOVE0001", "T01O61MOVE0002");
        openCloudService(app);
        tapItem(app, 0);
        app.tap(R.id.btn_transfer);
        // The device picker is a support-library AlertDialog listing the other bound devices, here
        // only Garden.
        ListView devices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Garden", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText());
        // Choosing the row opens a framework AlertDialog to confirm, whose positive button moves
        // the plan.
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(CloudStatusListActivityCM.class, app.current().getClass());
        // After the move the list shows the plan on Garden and none on the front door.
        assertEquals(Arrays.asList("Cloud service", "Front door: No cloud service", "Garden: In use"), app.texts());
    }

    @Test
    public void renewCreatesAnOrderThatStaysUnpaidUntilItIsPaid() throws Exception {
        // The 90-day package is added before login, so the package list offers it beside the plan
        // in use.
        PlatformServer.start().addPackage("P90", 90, "7.99 EUR");
        AppRunner app = withPlan("renew@example.com", "T01O61RENW0001", "T01O61RENW0002");
        // the platform's notice about the device's cloud service (type 1000)
        RecordingsTest.tapNotification(app, "T01O61RENW0001", 1000);
        assertEquals(PackageOrderActivityCM.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("My packages", "30 days cloud storage", "In use", "30 days")));

        app.tap(R.id.btn_renew);
        assertEquals(CloudPackageActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("90 days cloud storage  7.99 EUR"));
        // The row's position is the price text's index less one, because texts() lists the screen
        // title before the rows.
        tapItem(app, app.texts().indexOf("90 days cloud storage  7.99 EUR") - 1);
        assertEquals(PayActivityCM.class, app.current().getClass());
        app.tap(R.id.btn_pay);
        String status = ((TextView) app.current().findViewById(R.id.tv_pay_status)).getText().toString();
        // The first pay tap creates an order, shown as O followed by digits and not paid yet.
        assertTrue(status, status.matches("Order O\\d+: Not paid"));

        // substring(6, ...) skips the "Order " prefix and stops before the colon; for example
        // "Order O12: Not paid" gives "O12", which PlatformServer then marks paid.
        PlatformServer.start().payOrder(status.substring(6, status.indexOf(':')));
        // A second pay tap reads the order again and must show the same order as paid.
        app.tap(R.id.btn_pay);
        assertEquals(status.replace("Not paid", "Paid"), ((TextView) app.current().findViewById(R.id.tv_pay_status)).getText());
    }

    @Test
    public void withoutAPlanTheCloudNoticeOpensThePackageList() throws Exception {
        AppRunner app = AppRunner.loginWithDevice("noplan@example.com", "T01O61NOPL0001", "Front door", true);
        RecordingsTest.tapNotification(app, "T01O61NOPL0001", 1000);
        // Without a plan, the same type 1000 notice leads to the package list instead of the order
        // screen.
        assertEquals(CloudPackageActivityCM.class, app.current().getClass());
    }

    @Test
    public void aPlanHasNowhereToMoveWithoutAnotherDevice() {
        PlatformServer.start().addPlan("T01O61ALON0001", 30);
        AppRunner app = AppRunner.loginWithDevice("alone@example.com", "T01O61ALON0001", "Front door", true);
        openCloudService(app);
        tapItem(app, 0);
        app.tap(R.id.btn_transfer);
        // With only one device bound, the transfer button just shows a toast and the detail screen
        // stays on top.
        assertEquals("No device to choose", AppRunner.toast());
        assertEquals(CloudDetailActivity.class, app.current().getClass());
    }
}
