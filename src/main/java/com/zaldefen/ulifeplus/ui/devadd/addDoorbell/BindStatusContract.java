/*
 * Declares view callbacks for scan timeout, connection success or failure, and loading state.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

public class BindStatusContract {

  interface View2 {
    void showScanTimeout();

    void onConnected();

    void onFailed();

    void showLoading(boolean loading);

  }
}
