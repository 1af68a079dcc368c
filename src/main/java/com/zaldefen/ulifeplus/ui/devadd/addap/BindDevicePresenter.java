/*
 * Waits for the device that was given the Wi-Fi to register with the platform, then binds it to
 * the account. startBind sets a 2-minute deadline and posts poll; each poll asks
 * checkDeviceRegister, and each reply that is not a successful registration schedules the next
 * poll 2 s later. A registered reply sends bindDevice, whose reply ends the process and reports
 * the outcome to the view. While binding is false, replies are dropped.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.os.SystemClock;
import android.text.TextUtils;

import com.obravia.platform.api.result.DeviceRegist;
import com.obravia.platform.api.result.PlatResult;
import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;

/**
 * Polls the platform every 2 s, for up to 2 minutes, until the device that got the Wi-Fi
 * registers, then binds it to the account.
 */
public class BindDevicePresenter extends BasePresenter<BindDeviceContract.StatusView> {

    private static final int POLL_MS = 2000;
    private static final int TIMEOUT_MS = 120 * 1000;

    private boolean binding;
    private long deadline;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Past the deadline the loop ends and the view offers a retry.
            if (SystemClock.elapsedRealtime() > deadline) {
                stopBind();
                view.showRetryButton();
                return;
            }
            platformModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
        }
    };

    public void startBind() {
        binding = true;
        deadline = SystemClock.elapsedRealtime() + TIMEOUT_MS;
        // Removing first keeps a second startBind from running two loops.
        mainHandler.removeCallbacks(poll);
        mainHandler.post(poll);
    }

    public void stopBind() {
        binding = false;
        mainHandler.removeCallbacks(poll);
    }

    @Override
    public void onResponse(PlatResult result) {
        if (!binding) {
            return;
        }
        int code = result.getResponseCode();
        if (PlatResult.PlatCmd.checkDeviceRegister == result.getCmd()) {
            if (code == 0 && ((DeviceRegist) result).registered) {
                view.showConnecting();
                AddDeviceInfo info = AddDeviceInfo.getInfo();
                String name = info.devName;
                if (TextUtils.isEmpty(name)) {
                    name = CommonUtils.generateUniqueDeviceName(context.getString(R.string.camera));
                }
                // No poll is scheduled on this path, so polling ends here.
                platformModule.bindDevice(info.devUid, true, name, info.devType);
            } else {
                mainHandler.postDelayed(poll, POLL_MS);
            }
        } else if (PlatResult.PlatCmd.bindSmartDevice == result.getCmd()) {
            // Cleared so any later reply is ignored.
            binding = false;
            if (code != 0) {
                showToast(ErrorMessages.getMessage(code));
            }
            view.updateBindProgress(code == 0);
        }
    }
}
