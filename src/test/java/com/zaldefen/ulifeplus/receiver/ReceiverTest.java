/*
 * Sends the system broadcasts that the app's receivers take and checks what each receiver does: a
 * finished package download, a Wi-Fi connection during device binding, and the push heartbeat
 * alarm. The downloaded helper fakes a completed download. It writes the file itself, stores the
 * offer's md5 in UpdateInfo, enqueues the request on the shadowed DownloadManager and broadcasts
 * completion. Whether the file then matches that md5 decides between installing and deleting, as
 * the first two tests show. Broadcasts are delivered on the main looper, so each step idles it or
 * settles the AppRunner before asserting.
 */
package com.zaldefen.ulifeplus.receiver;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.addap.BindDeviceActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.util.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The broadcasts of the system that the app's receivers take. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

    /** The system's DownloadManager finishes a download of the app package and says so; returns the file. */
    private static File downloaded(String md5OfOffer) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file goes where the package request's destination points, the app's external
        // Downloads directory, so the receiver finds it by that request.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "doorbell.apk");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PK package".getBytes("UTF-8"));
        }
        // A null argument makes the offer's md5 the file's own digest, so the package counts as
        // the offered one; any other argument is stored as given.
        UpdateInfo.getInstance().setMd5(md5OfOffer == null ? Md5Utils.getFileMd5(file.getPath()) : md5OfOffer);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // ids on a device start at 1 (0 is none), Robolectric's at 0
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://updates.invalid/notes.txt")));
        // This is the second enqueue, so its id is not 0, the value that means no download.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://updates.invalid/doorbell.apk"))
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "doorbell.apk");
        long id = dm.enqueue(request);
        // Marking the request successful makes the shadowed DownloadManager report this download
        // as done.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the completion broadcast to the receivers before the
        // file is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return file;
    }

    @Test
    public void aFinishedPackageDownloadStartsTheInstaller() throws Exception {
        AppRunner.loginAs("update@example.com", AppRunner.PASSWORD);
        File file = downloaded(null);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The package is handed to the installer as a content URI of the app's FileProvider under
        // files/Download, with the package-archive MIME type, not as a file path.
        assertEquals("content://com.targa.silvercrest.wifi.doorbell.fileprovider/files/Download/doorbell.apk", installer.getData().toString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(file.exists());
    }

    @Test
    public void aPackageThatIsNotTheOfferedOneIsDeletedAndNotInstalled() throws Exception {
        AppRunner.loginAs("badupdate@example.com", AppRunner.PASSWORD);
        // A fixed digest is given in place of the file's own; the receiver then starts no
        // installer and removes the file.
        File file = downloaded("00000000000000000000000000000000");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(file.exists());
    }

    @Test
    public void joiningTheHomeWiFiRestartsTheBindingOfANewDevice() {
        AppRunner app = AppRunner.loginAs("rejoin@example.com", AppRunner.PASSWORD);
        Context context = RuntimeEnvironment.getApplication();
        StandInDevice device = StandInDevice.create("T01O61JOIN0001", "Porch", 2);
        // AddDeviceInfo holds the device that the add flow is binding; it is filled here as the
        // earlier add steps would fill it, and released at the end of the test.
        AddDeviceInfo.getInfo().devUid = device.uid;
        AddDeviceInfo.getInfo().devName = "Porch";
        AddDeviceInfo.getInfo().devType = 2;
        // the last step of adding a device over its access point: the device got the home Wi-Fi
        app.open(new Intent(context, BindDeviceActivity.class));
        app.settle();
        // Two minutes of looper time pass while the device is still offline, after which the
        // binding screen offers to scan again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        app.settle();
        assertEquals("Scan again", ((TextView) app.current().findViewById(R.id.btn_lan_scan)).getText().toString());
        // The device is put online before the Wi-Fi broadcast, so the binding restarted by that
        // broadcast finds it and returns to the main screen.
        device.setOnline(true);
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        context.sendBroadcast(joined);
        app.settle();
        assertEquals(MainActivityCM.class, app.current().getClass());
        AddDeviceInfo.release();
    }

    @Test
    public void thePushHeartbeatAlarmArmsItselfAgainForTheReceiver() {
        AppRunner.launch();
        Context context = RuntimeEnvironment.getApplication();
        // The heartbeat alarm's action is sent explicitly to UlifePushMsgBroadReceiver; handling
        // it must schedule the next alarm.
        context.sendBroadcast(new Intent("com.zaldefen.pushmsg.notify.alarm").setClass(context, UlifePushMsgBroadReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The next alarm scheduled with AlarmManager must target the same receiver through an
        // immutable PendingIntent.
        PendingIntent next = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
        assertEquals(UlifePushMsgBroadReceiver.class.getName(), shadowOf(next).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(next).isImmutable());
    }
}
