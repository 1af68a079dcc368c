// Stand-in for the phone's Wi-Fi service, which is not here (Robolectric's ShadowWifiManager keeps the
// connection a test sets, and joins nothing): a network the app enables is joined when it is in range,
// i.e. among the scan results the test set; each scan result list handed out is the app's own copy (empty
// before any scan).
package com.zaldefen.standin;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;

@Implements(WifiManager.class)
public class ShadowHostWifi extends ShadowWifiManager {

    @Implementation
    @Override
    protected boolean enableNetwork(int netId, boolean attemptConnect) {
        boolean enabled = super.enableNetwork(netId, attemptConnect);
        WifiConfiguration config = getWifiConfiguration(netId);
        if (enabled && attemptConnect && config != null) {
            for (ScanResult result : getScanResults()) {
                if (config.SSID.equals("\"" + result.SSID + "\"")) {
                    connect(config, null);
                    return true;
                }
            }
        }
        return enabled;
    }

    @Implementation
    @Override
    protected List<ScanResult> getScanResults() {
        List<ScanResult> results = super.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : new ArrayList<ScanResult>(results);
    }
}
