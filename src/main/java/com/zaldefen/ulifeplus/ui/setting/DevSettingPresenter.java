/*
 * Drives the device settings screen. loadDeviceSettings sends capability, parameter, night switch,
 * cloud and device info queries over the device connection and platform module. The replies arrive
 * later in onDevResult and onResponse, which push state into the view. Each toggle request stores
 * the wanted value and clears its ready flag before sending, and the matching reply confirms or
 * reverts it and re-arms the flag. loadDeviceSettings must run first, because it sets device,
 * owned and userType, which later requests and replies read.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.content.Intent;
import android.text.TextUtils;

import common.util.log.core.Logger;

import com.obravia.platform.api.bean.NewerVersion;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.api.result.QueryNewerVersion;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetDevNightSwitchResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.obravia.platform.device.result.GetDevRecordDurationResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.cloud.result.CloudServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.CloudSetMenuResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.File;
import java.util.List;

public class DevSettingPresenter extends BasePresenter<DevSettingContract.View2> {
    /**
     * Value last requested for each toggle; its set reply shows it on success and its negation on
     * failure.
     */
    boolean switchOn;
    boolean pirOn;
    boolean micOn;
    boolean recordOn;
    boolean ledOn;
    boolean videoModeOn;
    /**
     * Each ready flag is true while no request for that toggle awaits a reply. A tap while it is
     * false is dropped, so the toggle stays locked until its reply arrives.
     */
    boolean switchReady = true;
    boolean pirReady = true;
    boolean micReady = true;
    boolean recordReady = true;
    boolean ledReady = true;
    boolean videoModeReady = true;
    /**
     * Last night switch values the device confirmed, from a get reply or an accepted set.
     */
    int dayNight = 0;
    int auto = 0;
    Device device;
    boolean owned;
    /**
     * Read from the user_type integer resource in loadDeviceSettings. The value 20 switches LED
     * handling to the doorbell remind command and fields.
     */
    int userType;
    /**
     * Values sent by setNightSwitchState. They are copied into dayNight and auto only when the set
     * reply reports success.
     */
    int pendingDayNight;
    int pendingAuto;

    /**
     * Looks the device up afresh on every call, so a status notice that finds the device online
     * can rerun the whole query set through this method.
     */
    public void loadDeviceSettings() {
        device = DeviceManager.getInstance().getDevice(deviceId);
        owned = device.isOwn;

        if (owned) {
            showLoading();

            // A capability cached on the device is shown at once. Otherwise it is queried, and the
            // getDevCapability reply both shows and caches it.
            DevCap cached = device.getDevCap();
            if (cached != null) {
                view.showDevCap(device, cached);
            } else {
                connection().getDevCapability(0);
            }

            // Parameter and night switch queries run on every owned load; their replies set the
            // toggles and the night mode display.
            connection().getDevParamInfo(0);
            connection().getDevNightSwitch(0);

            userType = context.getResources().getInteger(R.integer.user_type);
            // Cloud queries are skipped for user type 20 and for devices without cloud support.
            if (userType != 20 && device.isSuportCloud) {
                PlatformModule.getInstance().getCloudCurrentService(deviceId);
                PlatformModule.getInstance().getCloudstoreService(deviceId);
            }

            // Device info is requested only for user types 9 and 20. Its reply triggers the
            // firmware version check only when the type is not 9, so from here only type 20
            // reaches it.
            if (userType == 9 || userType == 20) {
                connection().getDevInfo(0);
            }
        } else {
            view.showUnownedView();
            view.setControlsEnabled(false);
        }
    }

    /**
     * Goes through the manager on each call rather than using the device field, so commands follow
     * whatever device object the manager currently holds for deviceId.
     */
    private DeviceConnection connection() {
        return DeviceManager.getInstance().getDevice(deviceId).getConnection();
    }

    /**
     * Starts unbinding the device on the platform; the unbindSmartDevice branch of onResponse
     * finishes the local cleanup.
     */
    public void fetchDevInfo() {
        showLoading();
        platformModule.unbindDevice(deviceId, owned);
    }

    public void requestSwitch(boolean on) {
        if (switchReady) {
            switchReady = false;
            showLoading();
            switchOn = on;
            // Sends 1 for on and 0 for off. The setDevSwitch reply also records the result on the
            // managed device's camera switch status.
            connection().setDevSwitch(0, on ? 1 : 0);
        }
    }

    public void requestPirDetect(boolean on) {
        if (pirReady) {
            pirReady = false;
            showLoading();
            pirOn = on;
            // Off and on map to 0 and 1. The 5 (pir_device_num) is passed unchanged on every call.
            connection().setPirDetect(0, 5, on ? 1 : 0);
        }
    }

    public void requestMicSwitch(boolean on) {
        if (micReady) {
            micReady = false;
            showLoading();
            micOn = on;
            connection().setMicSwitch(0, on ? 1 : 0);
        }
    }

    /**
     * Empty handler: toggling here sends nothing; requestRecord is the method that issues the
     * command.
     */
    public void onRecordToggled(boolean on) {
    }

    public void requestRecord(boolean on) {
        if (recordReady) {
            recordReady = false;
            showLoading();
            recordOn = on;
            connection().setRecord(0, on ? 1 : 0);
        }
    }

    public void requestLedSwitch(boolean on) {
        if (!ledReady) return;
        ledReady = false;
        showLoading();
        ledOn = on;
        // Type 20 sends the doorbell LED remind command and all others the LED switch; both
        // replies share one handler in onDevResult.
        if (userType == 20) {
            connection().setDoorbellLedRemind(0, on ? 1 : 0);
        } else {
            connection().setLedSwitch(0, on ? 1 : 0);
        }
    }

    public void requestVideoMode(boolean on) {
        if (videoModeReady) {
            videoModeReady = false;
            showLoading();
            videoModeOn = on;
            // On is sent as 3, not 1, matching the parameter reply, which treats videoMode 3 as
            // on.
            connection().setVideoMode(0, on ? 3 : 0);
        }
    }

    public void showDevInfoMenu() {
        // Queries the current cloud service for every user type except 9; the reply may surface
        // remaining days or expiry state as a message.
        if (context.getResources().getInteger(R.integer.user_type) != 9) {
            platformModule.getCloudCurrentService(deviceId);
        }
    }

    /**
     * Takes (auto, dayNight) but sends (dayNight, auto). The displayed values change only when the
     * set reply succeeds; on failure a toast appears and the old values stay.
     */
    public void setNightSwitchState(int autoValue, int dayNightValue) {
        pendingDayNight = dayNightValue;
        pendingAuto = autoValue;
        showLoading();
        connection().setDevNightSwitch(0, dayNightValue, autoValue);
    }

    @Override
    public void onResponse(PlatResult result) {
        PlatCmd cmd = result.getCmd();
        int responseCode2 = result.getResponseCode();
        if (cmd == PlatCmd.unbindSmartDevice) {
            hideLoading();
            // On a successful unbind the device leaves the manager. Its cached
            // capability and per-user device file are deleted, then the main screen opens.
            if (responseCode2 == 0) {
                Device current = DeviceManager.getInstance().getDevice(deviceId);
                if (current != null) {
                    current.clearDevCap();
                }
                DeviceManager.getInstance().removeDevice(current);
                Logger.debug("DevSetting", "delete dev :" + current + ":::" + deviceId);
                // Deletes the file at the capture path built from the logged-in user name and this
                // device id, if it exists.
                File file = new File(FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceId));
                if (file.exists()) {
                    file.delete();
                }
                Intent mainIntent = new Intent(context, MainActivityCM.class);
                mainIntent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                context.startActivity(mainIntent);
            } else {
                showMessage(ErrorMessages.getErrorRes(responseCode2));
            }
        } else if (cmd == PlatCmd.getCloudCurrentService) {
            // A message appears only when dateLife is positive. Status "1" shows the days followed
            // by the day string, so 30 gives "30" plus that string. "0" shows out of date, "9"
            // shows cloud disabled, and any other status shows nothing.
            if (responseCode2 == 0) {
                CloudSetMenuInfo menuInfo = ((CloudServiceResult) result).getInfo();
                if (menuInfo != null && menuInfo.getDateLife() > 0) {
                    String status = menuInfo.getStatus();
                    if ("1".equals(status)) {
                        view.showMessage(menuInfo.getDateLife() + context.getResources().getString(R.string.day));
                    } else if ("0".equals(status)) {
                        view.showMessage(context.getResources().getString(R.string.out_of_date));
                    } else if ("9".equals(status)) {
                        view.showMessage(context.getResources().getString(R.string.cloud_disable));
                    }
                }
            }
        } else if (cmd == PlatCmd.queryNewerVersion) {
            if (responseCode2 == 0) {
                QueryNewerVersion versionResult = (QueryNewerVersion) result;
                NewerVersion version = versionResult.getNewerVersion();
                // Version replies for other devices are ignored.
                if (TextUtils.equals(deviceId, version.deviceId)) {
                    view.setUpgradeAvailable(version.hasNewer);
                }
            }
        } else if (PlatCmd.NotifyDeviceStatus == cmd) {
            // The notice is matched against manager entries sharing this device's deviceUid. An
            // online match reloads all settings; an offline one clears the capability view and
            // shows the reply's error text.
            Device dev = DeviceManager.getInstance().getDevice(deviceId);
            if (dev != null) {
                for (Device d : DeviceManager.getInstance().getDeviceList()) {
                    if (d.deviceUid == dev.deviceUid) {
                        if (d.isPlatDevOnline()) {
                            loadDeviceSettings();
                        } else {
                            view.showDevCap(device, null);
                            showMessage(ErrorMessages.getErrorRes(responseCode2));
                        }
                    }
                }
            }
        } else if (PlatCmd.getCloudstoreService == cmd) {
            // The cloud store is enabled exactly when the reply succeeds with a non-empty menu
            // list; a failed or empty reply disables it.
            if (result.getResponseCode() == 0) {
                List<CloudSetMenuInfo> menus = ((CloudSetMenuResult) result).getMenus();
                boolean enabled = false;
                if (menus != null && menus.size() != 0) {
                    for (int i = 0; i < menus.size(); i++) {
                        menus.get(i).getStatus();
                        enabled = true;
                    }
                }
                view.setCloudStoreEnabled(enabled);
                return;
            }
            view.setCloudStoreEnabled(false);
        }
    }

    @Override
    public void onDevResult(String uid, DevResult result) {
        DevCmd cmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        switch (cmd) {
            case getDevInfo:
                hideLoading();
                int userType2 = context.getResources().getInteger(R.integer.user_type);
                if (responseCode == 0 && userType2 != 9) {
                    DevInfo devInfo = ((GetDevInfoResult) result).getDevInfo();
                    String[] parts = devInfo.softwareVersion.split("\\.");
                    if (parts != null && parts.length >= 4) {
                        platformModule.queryNewerVersion(deviceId, parts[0], parts[1], parts[3], parts[2], devInfo.hardwareVersion);
                    }
                }
                if (responseCode == 0) {
                    DevInfo devInfo2 = ((GetDevInfoResult) result).getDevInfo();
                    // The hardware version fills the view's name argument and the software version
                    // its version argument.
                    view.showDevInfo(devInfo2.hardwareVersion, devInfo2.softwareVersion);
                    return;
                }
                return;
            case getDevParamInfo:
                hideLoading();
                GetDevParamInfoResult r = (GetDevParamInfoResult) result;
                if (responseCode == 0) {
                    DevParamInfo paramInfo = r.getDevParamInfo();
                    // Each switch field reads 1 as on. The camera switch value is also stored on
                    // the managed device, as the setDevSwitch reply does.
                    view.setSwitchChecked(paramInfo.camSwitch == 1);
                    DeviceManager.getInstance().getDevice(uid).setCamSwitchStatus(paramInfo.camSwitch);
                    view.setPirChecked(paramInfo.pirSwitch == 1);
                    view.setMicChecked(paramInfo.micSwitch == 1);
                    view.setRecordChecked(paramInfo.recordSwitch == 1);
                    // User type 20 reads its own LED field plus the doorbell ring reminder.
                    if (userType == 20) {
                        view.setLedChecked(paramInfo.ledSwitchType20 == 1);
                        view.setDoorbellChecked(paramInfo.ringRemind == 1);
                    } else {
                        view.setLedChecked(paramInfo.ledSwitch == 1);
                    }
                    view.setVideoModeChecked(paramInfo.videoMode == 3);
                    view.showDevParamInfo(paramInfo);
                    return;
                }
                // A failed parameter query also clears the capability view, besides showing the
                // error.
                view.showDevCap(device, null);
                showMessage(ErrorMessages.getErrorRes(responseCode));
                return;
            case getDevCapability:
                hideLoading();
                if (responseCode == 0) {
                    // The parsed capability is saved on the managed device, so the next
                    // loadDeviceSettings shows it without another query.
                    DevCap capability = DevCapParser.parse(uid, (GetDevCapabilityResult) result);
                    Device cached = DeviceManager.getInstance().getDevice(deviceId);
                    if (cached != null) cached.saveDevCap(capability);
                    view.showDevCap(device, capability);
                    return;
                }
                view.showDevCap(device, null);
                return;
            case setDevSwitch:
                hideLoading();
                // Success shows the requested value and stores it as 1 or 0 on the managed device.
                // Failure shows its negation plus the error, and either way the toggle is
                // re-armed.
                if (responseCode == 0) {
                    view.setSwitchChecked(switchOn);
                    DeviceManager.getInstance().getDevice(uid).setCamSwitchStatus(switchOn ? 1 : 0);
                } else {
                    view.setSwitchChecked(!switchOn);
                    showMessage(ErrorMessages.getErrorRes(responseCode));
                }
                switchReady = true;
                return;
            case setPirDetect:
                hideLoading();
                if (responseCode == 0) {
                    view.setPirChecked(pirOn);
                } else {
                    view.setPirChecked(!pirOn);
                    showMessage(ErrorMessages.getErrorRes(responseCode));
                }
                pirReady = true;
                return;
            case setDevMicSwitch:
                hideLoading();
                if (responseCode == 0) {
                    view.setMicChecked(micOn);
                } else {
                    view.setMicChecked(!micOn);
                    showMessage(ErrorMessages.getErrorRes(responseCode));
                }
                micReady = true;
                return;
            case getDevRecordDuration:
                hideLoading();
                // The duration is shown without checking the response code.
                int duration = ((GetDevRecordDurationResult) result).getDuration();
                view.showRecordDuration(duration);
                return;
            case setDevRecord:
                hideLoading();
                if (responseCode == 0) {
                    view.setRecordChecked(recordOn);
                } else {
                    view.setRecordChecked(!recordOn);
                    // Record failures map through the record-specific error lookup rather than the
                    // general one.
                    showMessage(ErrorMessages.getRecordErrorRes(responseCode));
                }
                recordReady = true;
                return;
            case setDevLedSwitch:
            // Both LED commands land here because requestLedSwitch sends one or the other
            // depending on user type.
            case setDoorbellLedRemind:
                hideLoading();
                if (responseCode == 0) {
                    view.setLedChecked(ledOn);
                } else {
                    view.setLedChecked(!ledOn);
                    showMessage(ErrorMessages.getErrorRes(responseCode));
                }
                ledReady = true;
                return;
            case setVideoMode:
                hideLoading();
                if (responseCode == 0) {
                    view.setVideoModeChecked(videoModeOn);
                } else {
                    view.setVideoModeChecked(!videoModeOn);
                    showMessage(ErrorMessages.getErrorRes(responseCode));
                }
                videoModeReady = true;
                return;
            case getDevNightSwitch:
                // This branch calls no hideLoading. A failed query leaves dayNight and auto
                // unchanged and shows nothing.
                GetDevNightSwitchResult nightResult = (GetDevNightSwitchResult) result;
                if (responseCode == 0) {
                    dayNight = nightResult.getDayNight();
                    auto = nightResult.getAuto();
                    view.showNightSwitch(dayNight, auto);
                    return;
                }
                return;
            case setDevNightSwitch:
                hideLoading();
                if (responseCode == 0) {
                    // Pending values become current only here, so the view shows a night mode only
                    // after the device has accepted it.
                    dayNight = pendingDayNight;
                    auto = pendingAuto;
                    view.showNightSwitch(dayNight, auto);
                    showMessage(context.getString(R.string.save_success));
                    return;
                }
                // A failed set shows an icon toast with the error message and keeps the previous
                // night mode.
                ToastUtils.showToastWithIcon(context, R.drawable.ic_set_failed, ErrorMessages.getMessage(responseCode), R.dimen.w_22px);
                return;
            default:
                return;
        }
    }
}
