/*
 * Gets the system WifiManager from the given Context and starts a Wi-Fi scan on construction;
 * startScan can be called again to start another scan.
 */
package com.zaldefen.ulifeplus.e.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiScanner {

    private WifiManager wifiManager;
    private Context context;

    public WifiScanner(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        startScan();
    }

    public void startScan() {
        wifiManager.startScan();
    }

}
