/*
 * Builds the Wi-Fi list offered during doorbell setup from the system's latest scan results and
 * hands it to the view through showWifiList. Results are sorted strongest first. Hidden networks
 * are then dropped, along with any 20-character SSID that starts with RouterSet- or GOS-.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SetWifiPresenter extends BasePresenter<WifiListContract.View2> {

  public void loadWifiList(WifiManager wifiManager) {
    List<ScanResult> scanResults = wifiManager.getScanResults();
    // strongest signal first
    Collections.sort(scanResults, new Comparator<ScanResult>() {
      @Override
      public int compare(ScanResult result1, ScanResult result2) {
        // Sorts by descending level: for levels -40 and -70 this returns -70 - (-40) = -30, so the
        // -40 network comes first.
        return result2.level - result1.level;
      }
    });
    // Removing through the iterator rather than the list avoids a ConcurrentModificationException
    // during the loop.
    Iterator<ScanResult> iterator = scanResults.iterator();
    while (iterator.hasNext()) {
      ScanResult result = iterator.next();
      if (TextUtils.isEmpty(result.SSID)) {
        iterator.remove();
      } else if (result.SSID.startsWith("RouterSet-")
          && result.SSID.length() == 20) {
        iterator.remove();
      } else if (result.SSID.startsWith("GOS-")
          && result.SSID.length() == 20) {
        iterator.remove();
      }
    }
    view.showWifiList(scanResults);
  }

  @Override
  public void onResponse(PlatResult device) {

  }

  @Override
  public void onDevResult(String action, DevResult devResult) {

  }

}
