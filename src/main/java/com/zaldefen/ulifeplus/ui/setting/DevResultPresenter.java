package com.zaldefen.ulifeplus.ui.setting;

import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Presenter of the small device setting screens: the screen sends its commands through
 * connection() and gets the results of its device (EXTRA_DEVICE_ID) back in onDevResult.
 */
public class DevResultPresenter extends BasePresenter<DevResultListener> {

    public DeviceConnection connection() {
        return DeviceManager.getInstance().getDevice(deviceId).getConnection();
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        view.onDevResult(deviceId, result);
    }
}
