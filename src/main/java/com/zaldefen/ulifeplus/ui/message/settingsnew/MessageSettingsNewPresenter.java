/*
 * Presenter that loads and changes the message push flag for each device. fetchPushStatus and
 * updatePushStatus send platform requests, and the replies come back through onResponse, which
 * tells them apart by command. A fetch rebuilds pushStatusList from the returned map, skipping ids
 * that DeviceManager does not know, and hands that same list to the view. An update flips the
 * entry first and remembers its old value. If the request fails, the old value is restored and the
 * list redrawn; if it succeeds, the flags of the whole list are copied onto the Device objects.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import com.obravia.platform.api.result.GetDevicePushStateResponse;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 消息设置的presenter
 */
public class MessageSettingsNewPresenter extends BasePresenter<MessageSettingsContract.View2> {

    /**
     * Shared with the view: showPushStatus receives this exact list, so row positions index
     * straight into it.
     */
    private List<MessagePushStatus> pushStatusList = new ArrayList<>();

    /**
     * Entry changed by the last update request and its value before the change.
     */
    private MessagePushStatus pendingStatus;
    /**
     * Meaningful only while pendingStatus is non-null.
     */
    private boolean pendingPrevious;

    /**
     * 获取设备的推送状态
     */
    public void fetchPushStatus() {
        showLoading();
        // Nothing is returned here; the reply reaches onResponse under the getDevPushStatus
        // command.
        PlatformModule.getInstance().getPushStatus();
    }

    /**
     * 更新推送状态
     * @param position 位置
     */
    public void  updatePushStatus(int position, boolean checked) {
        showLoading();
        // The position must be a valid index into pushStatusList. The old value is saved before
        // the change so that a failed request can undo it.
        pendingStatus = pushStatusList.get(position);
        pendingPrevious = pendingStatus.isStatus();
        pushStatusList.get(position).setStatus(checked);
        String[] deviceIds = {pushStatusList.get(position).getDeviceId()};
        // One-element arrays, so only the toggled device is sent, with its new flag.
        boolean[] flags = {pushStatusList.get(position).isStatus()};
        //更新某个设备的状态
        PlatformModule.getInstance().setPushStatus(deviceIds, flags);
    }


    @Override
    public void onResponse(PlatResult apiResult) {
        // Loading is hidden for every response, including commands this presenter does not handle.
        hideLoading();
        PlatCmd cmd = apiResult.getCmd();
        int responseCode = apiResult.getResponseCode();

        if (PlatCmd.getDevPushStatus == cmd) {
            if (responseCode == 0) {
                GetDevicePushStateResponse devicePushStatusResult = (GetDevicePushStateResponse) apiResult;
                Map<String, Boolean> statusMap = devicePushStatusResult.getStatusMap();
                // A null map leaves the earlier list and view untouched.
                if (statusMap == null) {
                    return;
                }
                Iterator<String> iterator = statusMap.keySet().iterator();

                List<MessagePushStatus> deviceList = new ArrayList<>();
                while (iterator.hasNext()) {
                    String deviceId = iterator.next();
                    Device device = DeviceManager.getInstance().getDevice(deviceId);
                    // Ids without a local Device are dropped, so the adapter can find a device
                    // name for every row.
                    if (device == null) {
                        continue;
                    }
                    Boolean flag = statusMap.get(deviceId);
                    deviceList.add(new MessagePushStatus(deviceId, flag));
                }
                pushStatusList = deviceList;
                view.showPushStatus(deviceList);
            } else {
                String msg = ErrorMessages.getMessage(responseCode);
                showToast(msg);
            }
        } else if (PlatCmd.setDevPushStatus == cmd) {
            if (responseCode == 0) {
                // Copies the current flag of every entry, not only the toggled one, onto its
                // Device.
                for (int i = 0; pushStatusList != null && i < pushStatusList.size(); i++) {
                    MessagePushStatus pushStatus = pushStatusList.get(i);
                    Device device = DeviceManager.getInstance().getDevice(pushStatus.getDeviceId());
                    if (device != null) {
                        device.setPushMsgOpen(pushStatus.isStatus());
                    }
                }
            } else {
                // Puts the toggled entry back to its value from before the request and redraws, so
                // the switch shows the old state again.
                if (pendingStatus != null) {
                    pendingStatus.setStatus(pendingPrevious);
                    view.showPushStatus(pushStatusList);
                }
                showToast(ErrorMessages.getMessage(responseCode));
            }
            // Cleared after either outcome, so a later failure cannot revert an entry that this
            // request already settled.
            pendingStatus = null;
        }

    }

    @Override
    public void onDevResult(String devId, DevResult camResult) {

    }

}
