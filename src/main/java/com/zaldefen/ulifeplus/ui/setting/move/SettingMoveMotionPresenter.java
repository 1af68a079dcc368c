/*
 * Holds the motion detection settings last confirmed by the device and mediates between the
 * settings screen and the device connection. load requests the current values and shows the
 * keyframe at once; the reply arrives in onDevResult, which converts it and pushes it to the view.
 * saveSettings stores the requested values as pending and sends them. Only a successful
 * setMotionDetect reply promotes the pending values to confirmed, and a failure shows the
 * confirmed ones again. The UI level and the device sensitivity use a fixed three-way mapping in
 * each direction.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.constant.DeviceConstants;
import com.obravia.platform.device.model.MotionDetectInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.Arrays;

public class SettingMoveMotionPresenter extends BasePresenter<MoveCallbacks.MoveView> {

    /**
     * These are the last values the device confirmed, and hasChanges compares against them; the
     * 16-entry area array is the default until a load reply arrives.
     */
    private boolean motionEnabled = false;
    private int motionLevel = 0;
    private boolean[] selectedItems = new boolean[16];

    /**
     * These hold the values sent by the latest save until its reply arrives; a new save before
     * that reply overwrites them.
     */
    private boolean pendingEnabled;
    private int pendingLevel;
    private boolean[] pendingItems;

    public boolean hasChanges(boolean motionEnabled, int motionLevel, boolean[] selectedItems) {
        // Arrays.equals treats arrays of different length as different and two nulls as equal.
        return this.motionEnabled != motionEnabled ||
                this.motionLevel != motionLevel ||
                !Arrays.equals(this.selectedItems, selectedItems);
    }

    @Override
    public void onResponse(PlatResult result) {

    }

    public void load() {
        showLoading();
        // The request is asynchronous, so loading stays visible until the getMotionDetect reply
        // reaches onDevResult.
        DeviceManager.getInstance().getDevice(deviceId).getConnection().getMotionDetect(0);

        String keyframePath = FileUtils.getKeyframePath(
                UlifeplusApp.instance.userInfo.userName, deviceId);
        view.showKeyframe(keyframePath);
    }

    public void saveSettings(boolean motionEnabled, int motionLevel, boolean[] selectedItems) {
        pendingEnabled = motionEnabled;
        pendingLevel = motionLevel;
        // The caller's array is kept by reference, not copied.
        pendingItems = selectedItems;
        showLoading();
        // map the UI level to the device sensitivity value
        int level = 90;
        // A UI level of 100 sends 30, 50 sends 60, and any other level sends 90.
        if (pendingLevel == 100) {
            level = 30;
        } else if (pendingLevel == 50) {
            level = 60;
        }
        DeviceManager.getInstance().getDevice(deviceId).getConnection().setMotionDetect(0,
                DeviceConstants.MOTION_DETECT_MODE, pendingEnabled ? 1 : 0, level, 3, selectedItems);
    }

    @Override
    public void onDevResult(String devID, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();

        int code = devResult.getResponseCode();
        // Replies to other commands are ignored, and each handled reply ends the loading
        // indicator.
        if (DevResult.DevCmd.getMotionDetect == devCmd) {
            hideLoading();
            if (code == 0) {
                GetMotionDetectResult result = (GetMotionDetectResult) devResult;
                MotionDetectInfo info = result.getDetectInfo();
                motionEnabled = info.enable == 1;
                // map the device sensitivity value back to the UI level
                motionLevel = info.sensitivity == 30 ? 100 : (info.sensitivity == 60 ? 50 : 0);
                selectedItems = info.detectAreas;
                view.showMotionSettings(motionEnabled, motionLevel, selectedItems);
            } else {
                showError(ErrorMessages.getMessage(code));
            }
        } else if (DevResult.DevCmd.setMotionDetect == devCmd) {
            hideLoading();
            if (code == 0) {
                // The pending values are promoted only now, so that hasChanges treats them as
                // saved.
                motionEnabled = pendingEnabled;
                motionLevel = pendingLevel;
                selectedItems = pendingItems;
                ToastUtils.showToastWithIcon(
                        context, R.drawable.ic_set_success, context.getString(R.string.set_success), R.dimen.w_22px
                );
                view.onSaveResult(true);
            } else {
                ToastUtils.showToastWithIcon(
                        context, R.drawable.ic_set_failed, ErrorMessages.getMessage(code), R.dimen.w_22px
                );
                // Reverting the widgets to the confirmed values discards the rejected edits on
                // screen.
                view.showMotionSettings(motionEnabled, motionLevel, selectedItems);
                view.onSaveResult(false);
            }
        }
    }
}
