/*
 * connect starts a background thread that, every 2 s, checks the current SSID, asks once to join a
 * scanned network whose SSID matches the uid, and starts a new scan. It reports success once, on
 * the main thread. running and generation together let only the newest connect loop report: each
 * connect raises generation, and stopConnect clears running. bindNetwork and unbindNetwork are
 * static and share boundManager, so a bind stays in place until unbindNetwork is called.
 */
package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * Joins the access point of a device (an SSID holding its uid) and binds the process to Wi-Fi.
 */
public class ApNetUtil {

    /**
     * connect posts onConnectResult to the main thread, with success true and errCode 0 once the
     * phone is on the device's AP.
     */
    public interface ConnectCallback {
        void onConnectResult(boolean success, String ssid, String uid, int errCode);

        void onScanTimeout();
    }

    private static ApNetUtil instance;
    /**
     * The manager a binding was made through; unbindNetwork uses it and then clears it, so it is
     * non-null only while a binding stands.
     */
    private static ConnectivityManager boundManager;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by stopConnect and by a successful report; the loop exits at its next check.
     */
    private volatile boolean running;
    /**
     * Raised by each connect; a loop whose captured value differs exits even after a newer connect
     * sets running back to true.
     */
    private volatile int generation;

    public static synchronized ApNetUtil getInstance() {
        if (instance == null) {
            instance = new ApNetUtil();
        }
        return instance;
    }

    /** Polls every 2 s until the phone is on the device's AP, then reports once; stopConnect ends it. */
    public void connect(final String uid, final ConnectCallback callback) {
        final int myGen;
        synchronized (this) {
            // Stops the previous loop; together with the generation bump below, the old thread
            // ends at its next check while the new one runs.
            stopConnect();
            running = true;
            myGen = ++generation;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = UlifeplusApp.instance;
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                NetworkUtils joiner = new NetworkUtils(wm);
                boolean joinAsked = false;
                while (running && myGen == generation) {
                    final String current = NetworkUtils.getCurrentSsid(context);
                    if (isDeviceAp(uid, current)) {
                        // Rechecks under the lock connect uses to change generation, so a loop
                        // replaced while reading the SSID cannot report; clearing running here
                        // makes this loop report at most once.
                        synchronized (ApNetUtil.this) {
                            if (!running || myGen != generation) {
                                return;
                            }
                            running = false;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onConnectResult(true, current, uid, 0);
                            }
                        });
                        return;
                    }
                    // joinAsked turns true only when connectWifi returns true; after a false
                    // return the next round tries again. The join passes an empty password.
                    if (!joinAsked && wm.getScanResults() != null) {
                        for (ScanResult result : wm.getScanResults()) {
                            if (isDeviceAp(uid, result.SSID)) {
                                joinAsked = joiner.connectWifi(result.SSID, "", NetworkUtils.getSecurityType(context, result.SSID));
                                break;
                            }
                        }
                    }
                    // The scan refreshes getScanResults for the next round, and the sleep sets the
                    // 2 s polling period.
                    wm.startScan();
                    SystemClock.sleep(2000);
                }
            }
        }, "ApNetUtil").start();
    }

    public void stopConnect() {
        running = false;
    }

    /**
     * Drops the singleton under the class lock that getInstance also holds, so the next
     * getInstance builds a new instance.
     */
    public void destroy() {
        stopConnect();
        synchronized (ApNetUtil.class) {
            instance = null;
        }
    }

    private static boolean isDeviceAp(String uid, String ssid) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(ssid)) {
            return false;
        }
        // Matches when the SSID holds the whole uid, or, for uids of 24 or more chars, chars 8 to
        // 23. Example: uid "ABCDEFGH1234567890123456XY" also matches any SSID containing
        // "1234567890123456". An empty uid or SSID never matches.
        return ssid.contains(uid) || (uid.length() >= 24 && ssid.contains(uid.substring(8, 24)));
    }

    /** Routes the process's traffic over Wi-Fi, also when that network has no internet. */
    public static void bindNetwork(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first network with Wi-Fi transport wins; if none has it, nothing is bound and
        // boundManager keeps its earlier value.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                cm.bindProcessToNetwork(network);
                boundManager = cm;
                return;
            }
        }
    }

    public static void unbindNetwork() {
        if (boundManager != null) {
            // Binding to null sends the process's traffic back over the default network.
            boundManager.bindProcessToNetwork(null);
            boundManager = null;
        }
    }
}
