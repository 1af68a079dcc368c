/*
 * Thins a Wi-Fi scan list to one entry per network name.
 */
package com.zaldefen.ulifeplus.util;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WifiScanFilter {

    /** Drops blank SSIDs and keeps the strongest result of each SSID, in scan order. */
    public static List<ScanResult> filter(List<ScanResult> results) {
        // LinkedHashMap keeps the position where each SSID first appeared, even when a later,
        // stronger result replaces it.
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                ScanResult known = bySsid.get(result.SSID);
                // level is in dBm, so -40 beats -70; on equal levels the first result stays.
                if (known == null || known.level < result.level) {
                    bySsid.put(result.SSID, result);
                }
            }
        }
        return new ArrayList<>(bySsid.values());
    }
}
