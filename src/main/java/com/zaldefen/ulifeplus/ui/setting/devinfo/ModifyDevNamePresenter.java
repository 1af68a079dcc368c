/*
 * Checks a new name and either returns it at once when there is no device id, or sends it to the
 * platform and finishes only after the matching platform answer. The name is kept between rename
 * and onResponse. On success the cached Device, or its sub-device on channel, takes the name
 * before the view is told.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Saves the name of the device deviceId, or of its sub-device on channel; without a device id
 * the name goes straight back.
 */
public class ModifyDevNamePresenter extends BasePresenter<ModifyDevNameActivityCM> {

    /**
     * Set by the activity from whether a channel extra was passed. It picks both the command sent
     * and the answer awaited.
     */
    boolean subDevice;
    private String name;

    public void rename(String name) {
        if (TextUtils.isEmpty(name)) {
            showMessage(R.string.dev_name_empty);
            return;
        }
        this.name = name;
        if (deviceId == null) {
            view.onRenamed(name);
            return;
        }
        showLoading();
        if (subDevice) {
            platformModule.modifySubDeviceName(deviceId, channel, name);
        } else {
            platformModule.modifyDeviceName(deviceId, name);
        }
    }

    @Override
    public void onResponse(PlatResult result) {
        // A null name means no rename was sent, so stray answers of the same command are ignored.
        if (result.getCmd() != (subDevice ? PlatCmd.modifySubDeviceName : PlatCmd.modifyDeviceAttr) || name == null) {
            return;
        }
        hideLoading();
        if (result.getResponseCode() != 0) {
            showMessage(ErrorMessages.getMessage(result.getResponseCode()));
            return;
        }
        Device device = DeviceManager.getInstance().getDevice(deviceId);
        if (!subDevice) {
            device.deviceName = name;
        } else if (device.findSubDeviceByChannel(channel) != null) {
            device.findSubDeviceByChannel(channel).subDevName = name;
        }
        view.onRenamed(name);
    }
}
