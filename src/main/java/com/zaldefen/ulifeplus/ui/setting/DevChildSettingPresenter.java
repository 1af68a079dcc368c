/*
 * Presenter for the sub-device settings screen. loadDeviceInfo looks up the parent device and the
 * sub-device by deviceId and channel, then sends several asynchronous requests on the device
 * connection. onDevResult routes each reply by command to the view's listener methods. The
 * night-mode and PIR set requests first store the requested values in pending fields, and the
 * reply handler then commits or reverts from those fields. A delete goes through the platform
 * module and is answered in onResponse, which removes the sub-device locally and closes the
 * activity on success. loadDeviceInfo has to run before the other methods, since they use device,
 * subDevice or the connection taken from device.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.model.SubDeviceInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetPirDetectResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Loads and changes the settings of one sub-device. Results arrive asynchronously through
 * onResponse and onDevResult.
 */
public class DevChildSettingPresenter extends BasePresenter<DevSettingListeners.Listener> {
    /**
     * These hold the night values sent by saveNightSwitch until the setDevNightSwitch reply
     * decides whether they become current.
     */
    int pendingDayNight;
    int pendingAuto;
    protected Device device;
    protected Device.SubDevice subDevice;
    protected SubDeviceInfo subDeviceInfo;
    /**
     * These hold the last night-mode state the device confirmed, from a get reply or a successful
     * set reply.
     */
    int dayNightSwitch = 0;
    int autoSwitch = 0;
    /**
     * The requested PIR state; on failure the view is told the opposite of this value.
     */
    boolean pendingPirSwitch;
    // false while a PIR switch request is in flight
    boolean pirSwitchIdle = true;

    public void loadDeviceInfo() {
        device = DeviceManager.getInstance().getDevice(deviceId);
        subDevice = device.findSubDeviceByChannel(channel);
        // Only an owned device is queried; for any other device no request is sent and the view's
        // refreshView is called.
        if (device.isOwn) {
            // One loading indicator covers up to three requests, and each reply handler hides it,
            // so the first reply to arrive clears it.
            showLoading();
            connection().getSubDeviceInfo(channel);
            connection().getDevParamInfo(channel);
            int userType=activity.getResources().getInteger(R.integer.user_type);
            // The PIR query is sent only for these two user_type resource values.
            if (userType == 9||userType==20) {
                connection().getPirDetect(channel);
            }
        } else {
            view.refreshView();
        }
    }

    public void saveNightSwitch(int auto, int dayNight) {
        this.pendingDayNight = dayNight;
        this.pendingAuto = auto;
        showLoading();
        connection().setDevNightSwitch(channel, dayNight, auto);
    }

    @Override
    public void onResponse(PlatResult result) {
        switch (result.getCmd()) {
            case deleteSubDevice:
                hideLoading();
                // On failure the loader is hidden and the screen stays open with no other
                // feedback.
                if (result.getResponseCode() == 0) {
                    device.deleteSubDeviceById(subDevice.subId);
                    activity.finish();
                }
                break;

        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        // Replies for other devices are ignored; the channel is not compared.
        if (TextUtils.equals(deviceId, this.deviceId)) {
            int responseCode = result.getResponseCode();
            switch (result.getDevCmd()) {
                case getSubDeviceInfo:
                    hideLoading();
                    if (result.getResponseCode() == 0) {
                        GetSubDeviceInfoResult r = (GetSubDeviceInfoResult) result;
                        subDeviceInfo = r.subDeviceInfo;
                        view.onCapability(r.subDeviceInfo);
                    }
                    break;
                case getDevParamInfo:
                    hideLoading();
                    GetDevParamInfoResult getDevParamInfoResult = (GetDevParamInfoResult) result;
                    if (responseCode == 0) {
                        DevParamInfo devParamInfo = getDevParamInfoResult.getDevParamInfo();
                        view.onDevParamInfo(devParamInfo);
                        // The PIR state also arrives here, so the switch gets set even when the
                        // separate getPirDetect request is not sent.
                        view.onSwitch(devParamInfo.pirSwitch == 1);
                    } else {
                        showToast(ErrorMessages.getMessage(responseCode));
                    }
                    break;
                case getPirDetect:
                    hideLoading();
                    if (responseCode == 0) {
                        GetPirDetectResult getPirDetectResult = (GetPirDetectResult) result;
                        view.onSwitch(getPirDetectResult.pirSwitch == 1);
                    } else {
                        showToast(ErrorMessages.getMessage(responseCode));
                    }
                    break;
                case setPirDetect:
                    hideLoading();
                    if (responseCode != 0) {
                        // A failed set reverts the switch: if true was requested, a failure shows
                        // false.
                        view.onSwitch(!pendingPirSwitch);
                        showToast(ErrorMessages.getMessage(responseCode));
                    } else {
                        view.onSwitch(pendingPirSwitch);
                    }
                    // This is reset after either outcome so the next setPirDetect call is
                    // accepted.
                    pirSwitchIdle = true;
                    break;
                case getDevNightSwitch:
                    // Nothing in this class requests this command; a successful reply still
                    // updates the confirmed state and the view.
                    GetDevNightSwitchResult getNightResult = (GetDevNightSwitchResult) result;
                    if (responseCode == 0) {
                        dayNightSwitch = getNightResult.getDayNight();
                        autoSwitch = getNightResult.getAuto();
                        view.onNightSwitch(dayNightSwitch, autoSwitch);
                    }
                    break;
                case setDevNightSwitch:
                    hideLoading();
                    if (responseCode == 0) {
                        // The pending values are committed only on success; on failure the
                        // previous confirmed values stay.
                        dayNightSwitch = pendingDayNight;
                        autoSwitch = pendingAuto;
                        view.onNightSwitch(dayNightSwitch, autoSwitch);

                        showToast(activity.getString(R.string.save_success));
                    } else {
                        ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(responseCode), R.dimen.w_22px);
                    }
                    break;
            }
        }
    }

    /**
     * While a request is in flight, further calls are dropped without updating pendingPirSwitch,
     * so only the first of several quick toggles is sent.
     */
    public void setPirDetect(boolean on) {
        if (pirSwitchIdle) {
            pirSwitchIdle = false;
            showLoading();
            this.pendingPirSwitch = on;
            // The switch goes out as 1 for on and 0 for off, after the channel and a fixed 5.
            connection().setPirDetect(channel, 5, on ? 1 : 0);
        }
    }

    public void deleteSubDevice() {
        showLoading();
        // The reply comes back through onResponse, not onDevResult.
        platformModule.deleteSubDevice(deviceId, subDevice.subId);
    }

    /**
     * Each call reads the connection from device again, so loadDeviceInfo must have set device
     * first.
     */
    private DeviceConnection connection() {
        return device.getConnection();
    }
}
