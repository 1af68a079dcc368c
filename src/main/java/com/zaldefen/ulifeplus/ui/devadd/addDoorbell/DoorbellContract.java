/*
 * Declares view callbacks for connection success, scan timeout, loading state and failure.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

public class DoorbellContract {
    interface View2 {
      void onConnected();

      void showScanTimeout();

      void showLoading(boolean loading);

      void onFailed();

    }
}
