package com.zaldefen.ulifeplus.util;

import android.net.wifi.WifiManager;

/**
 * Holds the WifiManager of the Wi-Fi setup screen.
 */
public class WifiConnectHelper {

    private final WifiManager wifiManager;

    public WifiConnectHelper(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }
}
