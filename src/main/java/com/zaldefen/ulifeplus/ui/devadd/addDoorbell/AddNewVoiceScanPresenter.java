/*
 * Polls the platform until a device uid shows as registered, then binds it to the account,
 * reporting each stage to the view. startScan sets scanning, arms a 120-second timeout that posts
 * this object, and sends the first checkDeviceRegister. Each unregistered reply sends another
 * check while scanning is true. A registered reply stops the scan, then calls bindDevice. When
 * hard unbind is supported and isUnbind is false, it first calls forceUnbindDevice and binds only
 * after that reply. A failed bind or unbind calls showLoading(false). A successful bind reports
 * eight seconds later.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.os.Handler;
import android.text.TextUtils;

import common.util.log.core.Logger;

import com.obravia.platform.api.result.DeviceRegist;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

public class AddNewVoiceScanPresenter extends BasePresenter<BindStatusContract.View2> implements Runnable {

    /**
     * In milliseconds: 120 * 1000 = 120000, which gives two minutes before run fires.
     */
    final int scanTimeout = 120 * 1000;

    /**
     * True only between startScan and stopScan. It gates re-polling and makes repeated calls to
     * both methods no-ops.
     */
    boolean scanning;

    /**
     * Holds both the timeout (this object) and the delayed success task, so one
     * removeCallbacksAndMessages(null) clears both.
     */
    Handler handler = new Handler();

    public void clear() {
    }

    @Override
    public void onResponse(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getCmd();
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            if (code == 0) {
                // The success toast, AddDeviceInfo.release and showLoading(true) all wait 8000 ms.
                // removePendingCallbacks drops this task if the screen is destroyed first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast(context.getString(R.string.bind_dev_success));
                        AddDeviceInfo.release();
                        view.showLoading(true);
                    }
                }, 8000);
            } else {
                showToast(ErrorMessages.getMessage(code));
                view.showLoading(false);
            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == cmd) {
            // Codes 0 and -10093 both go on to binding. Any other code ends the flow with an error
            // toast and showLoading(false).
            if (code == 0 || code == -10093) {
                view.onFailed();
                String name = AddDeviceInfo.getInfo().devName;
                int type = AddDeviceInfo.getInfo().devType;
                // If the stored name is null or zero-length, it is replaced by a generated unique
                // name based on the wifi_station string.
                if (TextUtils.isEmpty(name)) {
                    name = CommonUtils.generateUniqueDeviceName(context.getString(R.string.wifi_station));
                }
                platformModule.bindDevice(AddDeviceInfo.getInfo().devUid, true, name, type);
            } else {
                showToast(ErrorMessages.getMessage(code));
                view.showLoading(false);
            }
        } else if (PlatResult.PlatCmd.checkDeviceRegister == cmd) {
            if (((DeviceRegist) result).registered) {
                // The timeout and polling stop before any unbind or bind is sent, so a late
                // unregistered reply no longer triggers another check.
                handler.removeCallbacks(this);
                stopScan();
                if (AddDeviceInfo.getInfo().isSupportHardUnbind && !AddDeviceInfo.getInfo().isUnbind) {
                    // The reply to this call reaches the forceUnbindDevice branch above, which
                    // then binds with the same naming rule.
                    platformModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                } else {
                    view.onFailed();
                    String name = AddDeviceInfo.getInfo().devName;
                    int type = AddDeviceInfo.getInfo().devType;
                    if (TextUtils.isEmpty(name)) {
                        name = CommonUtils.generateUniqueDeviceName(context.getString(R.string.wifi_station));
                    }
                    platformModule.bindDevice(AddDeviceInfo.getInfo().devUid, true, name, type);
                }
            } else {
                // 未注册时继续查询，直到扫描停止
                if (scanning) {
                    // Each reply immediately sends the next query with no delay, so the polling
                    // rate follows the platform's response time.
                    platformModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
                }
            }
        }

    }

    @Override
    public void onDevResult(String cmd, DevResult result) {

    }

    public void startScan() {
        // This guard stops a second call during a scan from adding a second timeout or a parallel
        // poll chain.
        if (!scanning) {
            scanning = true;
            handler.postDelayed(this, scanTimeout);
            view.onConnected();
            platformModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
        }
    }

    public void stopScan() {
        if (scanning) {
            Logger.debug("scan", "stopScan");
            handler.removeCallbacks(this);
            scanning = false;
        }
    }

    public void removePendingCallbacks() {
        if (handler != null) {
            // Clears every runnable on this handler, including the timeout and the eight-second
            // success task.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void run() {
        // Runs 120 s after startScan unless stopScan removed it first. Polling stops before the
        // view shows the timeout.
        stopScan();
        view.showScanTimeout();
    }
}
