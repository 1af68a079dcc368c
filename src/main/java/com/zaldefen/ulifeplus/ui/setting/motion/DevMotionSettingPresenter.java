/*
 * Talks to the device connection about one channel's motion (PIR) settings and keeps the last
 * values the device confirmed. loadDevice finds the device and requests the settings. setPirDetect
 * stores the requested values as pending and sends them, and onDevResult keeps or drops them
 * depending on the response code, then pushes the confirmed values to the view. A capability reply
 * caches the parsed capabilities on the device and records PIR distance support before showing the
 * motion views again.
 */
package com.zaldefen.ulifeplus.ui.setting.motion;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetChannelPirDetectResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

public class DevMotionSettingPresenter extends BasePresenter<MotionCallbacks.LineListener> {

    /**
     * Values last confirmed by the device; the view always shows these after a set reply.
     */
    private int sensitivity=0,delay = 0,onOff = 0,alarmRing = 0;
    /**
     * Values of the request in flight, copied into the confirmed set only when the response code
     * is 0.
     */
    private int pendingSensitivity=0,pendingDelay = 0,pendingOnOff = 0,pendingAlarmRing = 0;

    protected boolean supportsPirDistance;
    protected Device.SubDevice subDevice;
    protected Device device;

    /**
     * This must run before setPirDetect, which uses the device found here; deviceId and channel
     * come from the base presenter.
     */
    public void loadDevice() {
        device = DeviceManager.getInstance().getDevice(deviceId);
        subDevice = device.findSubDeviceByChannel(channel);
        showLoading();
        device.getConnection().getChannelPirDetect(channel);
    }

    public void setPirDetect(int sensitivity, int delay, int onOff, int alarmRing) {
        showLoading();
        Logger.log("DevMotionSettingPresenter", "setChannelPirdetect >>> sensitivity="+sensitivity+" >>> delay="+delay+" >>> onOff="+onOff+" >>> alarmRing="+alarmRing);
        pendingSensitivity = sensitivity;
        pendingDelay = delay;
        pendingOnOff = onOff;
        pendingAlarmRing = alarmRing;
        // The connection takes its arguments in a different order from this method's: channel,
        // alarmRing, onOff, delay, sensitivity.
        device.getConnection().setChannelPirDetect(channel,alarmRing,onOff,delay,sensitivity);
    }

    @Override
    public void onResponse(PlatResult platResult) {

    }

    @Override
    public void onDevResult(String sId, DevResult devResult) {
        Logger.log("DevMotionSettingPresenter","devResult=" + devResult);
        int errorCode = devResult.getResponseCode();
        switch (devResult.getDevCmd()) {
            case setChannelPirdetect:
                hideLoading();
                // On failure the confirmed values stay as they were, so the updateData below moves
                // the sliders back from the rejected choice.
                if(errorCode  == 0) {
                    sensitivity = pendingSensitivity;
                    delay = pendingDelay;
                    onOff = pendingOnOff;
                    alarmRing = pendingAlarmRing;
                    ToastUtils.showToastWithIcon(activity,R.drawable.ic_set_success, activity.getString(R.string.set_success), R.dimen.w_22px);
                }else {
                    ToastUtils.showToastWithIcon(activity,R.drawable.ic_set_failed,ErrorMessages.getMessage(errorCode),R.dimen.w_22px);
                }
                view.updateData(sensitivity,delay,onOff,alarmRing);
                break;
            case getChannelPirdetect:
                hideLoading();
                if(errorCode == 0) {
                    // The cast relies on every successful getChannelPirdetect reply being a
                    // GetChannelPirDetectResult.
                    GetChannelPirDetectResult pirDetectResult = (GetChannelPirDetectResult) devResult;
                    Logger.log("DevMotionSettingPresenter", "GetChannelPirDetectResult="+pirDetectResult);
                    sensitivity = pirDetectResult.sensitivity;
                    delay = pirDetectResult.delay;
                    onOff = pirDetectResult.onOff;
                    alarmRing = pirDetectResult.alarmRing;
                    view.updateData(sensitivity,delay,onOff,alarmRing);
                }else {
                    ToastUtils.showToastWithIcon(activity, R.drawable.ic_set_failed, ErrorMessages.getMessage(errorCode), R.dimen.w_22px);
                }
                break;
            case getDevCapability:
                if(errorCode == 0) {
                    GetDevCapabilityResult result = (GetDevCapabilityResult)devResult;
                    DevCap devCap = DevCapParser.parse(sId, result);
                    Device cached = DeviceManager.getInstance().getDevice(deviceId);
                    if (cached != null) cached.saveDevCap(devCap);
                    // A null capability result counts as no PIR distance support.
                    boolean isSupportPirDistance = (devCap != null && devCap.isSupportPirDistance);
                    supportsPirDistance = isSupportPirDistance;
                    view.showMotionViews();
                }
                break;
        }
    }

}
