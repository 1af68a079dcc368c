/*
 * Connects to the device by uid through the ApNetUtil singleton and binds it once connected, with
 * a two-minute limit. startScan arms the timeout, updates the view and passes this object as the
 * connect callback. A successful onConnectResult stops the scan and calls bindDevice with the uid
 * it reports. Timeouts from the handler (run) and from ApNetUtil (onScanTimeout) both take the
 * same stop-then-report path. The bind reply calls showLoading immediately.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.os.Handler;

import common.util.log.core.Logger;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ApNetUtil;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

public class AddVoiceScanPresenter extends BasePresenter<DoorbellContract.View2>  implements ApNetUtil.ConnectCallback, Runnable {

    /**
     * 120 * 1000 = 120000 ms, two minutes.
     */
    final int scanTimeout = 120 * 1000;

    /**
     * True only between startScan and stopScan. It makes repeated calls to either method a no-op.
     */
    boolean scanning;

    Handler handler = new Handler();

    public void clear() {
    }

    @Override
    public void onResponse(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            if (code == 0) {
                showToast(context.getString(R.string.bind_dev_success));
                AddDeviceInfo.release();
                view.showLoading(true);
            } else {
                showToast(ErrorMessages.getMessage(code));
                view.showLoading(false);
            }
        }
    }

    @Override
    public void onDevResult(String cmd, DevResult result) {

    }

    @Override
    public void onConnectResult(boolean success, String ssid, String uid, int errCode) {
        // A failed connect result is ignored, so the scan continues until the timeout.
        if(success) {
            stopScan();
            view.onFailed();
            String name = AddDeviceInfo.getInfo().devName;
            int type = AddDeviceInfo.getInfo().devType;

            // Binds the uid reported by the callback, not the stored devUid. devName is passed
            // unchanged.
            platformModule.bindDevice(uid, true, name, type);
        }
    }

    public void startScan() {
        if(!scanning) {
            scanning = true;
            handler.postDelayed(this, scanTimeout);
            view.onConnected();

            Logger.debug("scan", "startScan::ssid=" + AddDeviceInfo.getInfo().ssid);

            String uid = AddDeviceInfo.getInfo().devUid;
            ApNetUtil.getInstance().connect( uid, this);
        }
    }

    public void stopScan() {
        if(scanning) {
            Logger.debug("scan", "stopScan");
            handler.removeCallbacks(this);
            // Cancels the connect started in startScan as well as the timeout.
            ApNetUtil.getInstance().stopConnect();
            scanning = false;
        }
    }

    public void release() {
        super.release();
        // The activity calls stopScan before this, then the singleton is destroyed after the base
        // release.
        ApNetUtil.getInstance().destroy();
    }

    @Override
    public void onScanTimeout() {
        stopScan();
        view.showScanTimeout();
    }

    @Override
    public void run() {
        onScanTimeout();
    }
}
