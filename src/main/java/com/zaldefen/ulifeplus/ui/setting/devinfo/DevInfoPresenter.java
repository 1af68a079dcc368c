/*
 * Fills the view from the device's cached capabilities, then asks the device for its info and one
 * more query, and acts on the answers in onDevResult and onResponse. The software version from
 * getDevInfo feeds the platform's newer-version query. Its matching answer sets upgradeInfo, which
 * supplies the address and port that upgrade and cancelUpgrade send. loadDeviceInfo must run
 * first, since it sets the device that connection() reads.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.text.TextUtils;

import com.obravia.platform.api.bean.NewerVersion;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersion;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetDevNtscPalResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Device info: the device's versions (getDevInfo), the newer firmware the platform offers
 * (queryNewerVersion) and its update, the light frequency and SD-card formatting.
 */
public class DevInfoPresenter extends BasePresenter<DevInfoContract.IDevInfoView> {

    /** Never null once loadDeviceInfo has run. */
    public DevCap caps;
    /** The platform's answer for this device; null until it arrives. */
    public NewerVersion upgradeInfo;
    /** The light frequency the device confirmed, 0 = auto. */
    public int frequency;
    /**
     * Frequency sent by setFrequency and still awaiting the setDevNtscPal answer. It is copied
     * into frequency only on success, so a refused change leaves the confirmed value on screen.
     */
    private int pendingFrequency;
    private Device device;

    /**
     * Shows what is known locally before any answer arrives: capabilities, an SD-card state of 0
     * or -1 from hasSdCard, and the last confirmed frequency, which is 0 on first load. The two
     * connection calls are answered later through onDevResult.
     */
    public void loadDeviceInfo() {
        device = DeviceManager.getInstance().getDevice(deviceId);
        // A device without capabilities gets a default DevCap, so later readers of caps get an
        // object, not null.
        caps = device.getDevCap() != null ? device.getDevCap() : new DevCap();
        view.setDeviceInfo(deviceId, caps);
        view.setTfCardInfo(caps.hasSdCard ? 0 : -1, "", "");
        view.setFrequency(frequency);
        connection().getDevInfo(0);
        connection().query1554(0);
    }

    private DeviceConnection connection() {
        return device.getConnection();
    }

    /** Shows the name again, e.g. after a rename. */
    public void refresh() {
        view.setDevName(device.deviceName);
    }

    /** start: the user asked for the update; false: asks again for its progress. */
    public void upgrade(boolean start) {
        connection().setUpdate(0, upgradeInfo.upsIp, upgradeInfo.upsPort);
    }

    public void cancelUpgrade() {
        connection().cancelUpdate(0, upgradeInfo.upsIp, upgradeInfo.upsPort);
    }

    public void onUpgradeFinished() {
        upgradeInfo = null;
        view.setUpdateAvailable(false);
    }

    public void setFrequency(int fre) {
        pendingFrequency = fre;
        showLoading();
        connection().setNtscPal(0, fre);
    }

    public void formatSdCard() {
        showLoading();
        connection().formatDevSdCard(0);
    }

    @Override
    public void onResponse(PlatResult result) {
        if (result.getCmd() == PlatResult.PlatCmd.queryNewerVersion && result.getResponseCode() == 0) {
            NewerVersion version = ((QueryNewerVersion) result).getNewerVersion();
            // The platform answer names its device, and answers for any other device are dropped,
            // so a foreign version never lands in upgradeInfo.
            if (TextUtils.equals(deviceId, version.deviceId)) {
                upgradeInfo = version;
                view.setUpdateAvailable(version.hasNewer);
            }
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        int code = result.getResponseCode();
        switch (result.getDevCmd()) {
            case getDevInfo:
                if (code == 0) {
                    DevInfo info = ((GetDevInfoResult) result).getDevInfo();
                    view.setSoftVersions(info.hardwareVersion, info.softwareVersion);
                    view.setDevType(info.name);
                    view.setGatewayVersion(info.softwareVersion);
                    // "v1.v2.v3.v4"
                    String[] parts = info.softwareVersion.split("\\.");
                    if (parts.length >= 4) {
                        platformModule.queryNewerVersion(deviceId, parts[0], parts[1], parts[3], parts[2], info.hardwareVersion);
                    }
                }
                break;
            case setUpdate:
                // A successful setUpdate passes the device's own result code to the view as
                // progress. A failed request passes the response code to the failure handler
                // instead.
                if (code == 0) {
                    view.onUpdateProgress(((SetUpdateResult) result).getResultCode());
                } else {
                    view.onUpdateRequestFailed(code);
                }
                break;
            case getDevNtscPal:
                if (code == 0) {
                    frequency = ((GetDevNtscPalResult) result).getMode();
                    view.setFrequency(frequency);
                }
                break;
            case setDevNtscPal:
                // Answers setFrequency: the loading state it showed is closed whatever the
                // outcome.
                hideLoading();
                if (code == 0) {
                    frequency = pendingFrequency;
                    view.setFrequency(frequency);
                } else {
                    showToast(ErrorMessages.getMessage(code));
                }
                break;
            case formatDevSdCard:
                hideLoading();
                // Closes the loading state that formatSdCard showed and reports success or the
                // mapped error text.
                showToast(code == 0 ? context.getString(R.string.set_success) : ErrorMessages.getMessage(code));
                break;
            default:
                break;
        }
    }
}
