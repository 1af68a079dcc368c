/*
 * Declares the view callbacks a Wi-Fi setup screen receives: connection, scan timeout, loading,
 * title, retry and failure.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

public class SetWifiContract {

  interface View2 {
    void onConnected();

    void onScanTimeout();

    void showLoading(boolean loading);

    void showTitle(CharSequence title);

    void onRetry();

    void onFailed();
  }
}
