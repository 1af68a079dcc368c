package com.zaldefen.ulifeplus.ui.devadd.addap;

public class BindDeviceContract {

    /**
     * The three steps of BindDeviceActivity: scanning, registered, bound.
     */
    interface StatusView {
        void showScanStarting();

        void showConnecting();

        void updateBindProgress(boolean isSuccess);

        void showRetryButton();
    }
}
