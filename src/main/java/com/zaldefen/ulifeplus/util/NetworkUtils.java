/*
 * Wraps WifiManager and ConnectivityManager calls used to put the phone on a network.
 * getSecurityType picks a WifiCipher from the scan list, connectWifi turns SSID, password and
 * cipher into a WifiConfiguration and joins it, and getCurrentSsid reports where the phone is.
 * Only connectWifi uses the held WifiManager; the static methods fetch their own from the context.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * Joins Wi-Fi networks and reads the current one through WifiManager; tells the type of the
 * connected network.
 */
public class NetworkUtils {

    public enum WifiCipher {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    private final WifiManager wifiManager;

    public NetworkUtils(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** Adds the network and asks to join it; true when the join was accepted. */
    @SuppressWarnings("deprecation")
    public boolean connectWifi(String ssid, String password, WifiCipher cipher) {
        // Only asks the system to switch Wi-Fi on and does not wait, so addNetwork may run while
        // Wi-Fi is still starting.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration wants the SSID and text keys in double quotes, so Home becomes "Home".
        config.SSID = "\"" + ssid + "\"";
        if (cipher == WifiCipher.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
        } else {
            // Any cipher other than WPA gets key management NONE. WEP then puts the password into
            // key slot 0 and transmits with that slot.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            if (cipher == WifiCipher.WIFICIPHER_WEP) {
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
            }
        }
        int netId = wifiManager.addNetwork(config);
        // addNetwork returns -1 when the configuration is rejected, and enableNetwork is then
        // skipped.
        return netId != -1 && wifiManager.enableNetwork(netId, true);
    }

    /** The SSID without quotes, "" when not on Wi-Fi. */
    @SuppressWarnings("deprecation")
    public static String getCurrentSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Strips one pair of surrounding quotes, so "Home" gives Home; an SSID reported without
        // quotes is returned as it is.
        return ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /** The security of the scanned network with that SSID; WPA when it is not in the scan. */
    public static WifiCipher getSecurityType(Context context, String ssid) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null && wm.getScanResults() != null) {
            for (ScanResult result : wm.getScanResults()) {
                if (TextUtils.equals(ssid, result.SSID)) {
                    String caps = result.capabilities == null ? "" : result.capabilities;
                    // Capabilities such as [WPA2-PSK-CCMP][ESS] give WPA, [WEP][ESS] gives WEP and
                    // [ESS] alone gives NOPASS. The first result with a matching SSID decides.
                    if (caps.contains("WPA") || caps.contains("SAE")) {
                        return WifiCipher.WIFICIPHER_WPA;
                    }
                    return caps.contains("WEP") ? WifiCipher.WIFICIPHER_WEP : WifiCipher.WIFICIPHER_NOPASS;
                }
            }
        }
        return WifiCipher.WIFICIPHER_WPA;
    }

    /** -1 without a connected network, else its ConnectivityManager.TYPE_* (0 = mobile). */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkType(context) != -1;
    }
}
