/*
 * Declares the single view callback that receives a list of scanned Wi-Fi networks.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.net.wifi.ScanResult;

import java.util.List;

public class WifiListContract {

  interface View2 {
    void showWifiList(List<ScanResult> scanResults);

  }
}
