/*
 * Drives a device's cloud-service detail screen. parseIntent reads the device id and service list
 * from the launching intent, keeps the matching entry, and decides whether the device counts as
 * removed and multi-split. refresh asks the platform for the device's set menus, and onResponse
 * routes each platform result by its command. A transfer takes two steps: transferCloudService
 * first deletes push messages, and the deleteDevicePushMsg data event then starts the platform
 * transfer using the stored target id. Both dialogs build their pickers from cloudServiceList and
 * subDevices, which are filled earlier, so parseIntent has to run before either dialog is shown.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import common.util.log.core.Logger;

import com.obravia.platform.api.bean.FirmwareInfo;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.GetSubDevListRecord;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.data.db.event.DataEvent;
import com.zaldefen.ulifeplus.data.cloud.result.CloudSetMenuResult;
import com.zaldefen.ulifeplus.data.cloud.result.OrderQueryResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CloudDetailPresenter extends BasePresenter<CloudDetailContract.CloudDetailView> {

    private final static String TAG = "CloudDetailPresenter";

    /**
     * Set by parseIntent, from the capability string when the device is removed or from the local
     * Device otherwise; together with removed, it triggers the sub-device fetch in onResponse.
     */
    protected boolean multiSplit = false;

    /**
     * Becomes true only when an order query reports status "1" or a free payment succeeds; both
     * paths also set activity result 2.
     */
    protected boolean paymentDone = false;

    /**
     * True when the device's own set menu has status "7". It selects the title suffix, the source
     * of multiSplit and the playback call used by the sub-device dialog.
     */
    private boolean removed = false;

    protected String title;

    /**
     * FirmwareInfo is used here as a holder: url is the sub device name, size the channel number,
     * name the device id, version the sub id, and type is 1 when the sub device is online, else 0.
     */
    protected List<FirmwareInfo> subDevices;

    protected DeviceCloudServiceInfo deviceCloudInfo;

    /**
     * After parseIntent this holds only the other devices' entries, minus those whose menu status
     * is "7"; the transfer dialog maps a list position straight back into it.
     */
    private List<DeviceCloudServiceInfo> cloudServiceList;

    /**
     * Kept between transferCloudService and the later data event and transfer result, which both
     * read it.
     */
    private String targetDeviceId;

    /**
     * Only filled when the device is removed; it is passed on to sub-device playback.
     */
    private String devCap;

    private String cloudDeviceId;

    /**
     * Loading is hidden when the getCloudstoreService result arrives in onResponse.
     */
    public void refresh() {
        showLoading();
        platformModule.getCloudstoreService(cloudDeviceId);
    }

    /**
     * Must run before refresh and the dialogs, because it sets cloudDeviceId, deviceCloudInfo and
     * cloudServiceList.
     */
    public void parseIntent(Intent data) {
        cloudDeviceId = data.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
        cloudServiceList = data.getParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST");

        // Splits the list in one pass. Example: given [A (this device), B (status "7"), C],
        // deviceCloudInfo becomes A and the list becomes [C], leaving only valid transfer targets.
        Iterator<DeviceCloudServiceInfo> iterator = cloudServiceList.iterator();
        while (iterator.hasNext()) {
            DeviceCloudServiceInfo deviceCloudServiceInfo = iterator.next();
            if (TextUtils.equals(cloudDeviceId, deviceCloudServiceInfo.getDeviceId())) {
                deviceCloudInfo = deviceCloudServiceInfo;
                iterator.remove();
            } else if (deviceCloudServiceInfo.getCloudSetMenuInfo() != null && TextUtils.equals(deviceCloudServiceInfo.getCloudSetMenuInfo().getStatus(), "7")) {
                iterator.remove();
            }
        }

        title = deviceCloudInfo.getDeviceName();
        if (deviceCloudInfo.getCloudSetMenuInfo() != null && TextUtils.equals(deviceCloudInfo.getCloudSetMenuInfo().getStatus(), "7")) {
            removed = true;
            // An empty device name is replaced by the old_device string; otherwise the
            // dev_has_removed string is appended to the name.
            title = TextUtils.isEmpty(title) ? activity.getString(R.string.old_device) : title + activity.getString(R.string.dev_has_removed);
            devCap = deviceCloudInfo.getDevCap();
            // the fourth capability flag marks a multi-split device
            if (!TextUtils.isEmpty(devCap) && devCap.length() >= 4) {
                // Example: devCap "0001" gives multiSplit true, "0000" gives false, and a string
                // shorter than four characters leaves it at its default false.
                multiSplit = devCap.charAt(3) == '1';
            }

        } else {
            // For a device that is still bound, both the multi-split flag and the sub-device list
            // come from the locally known Device.
            Device dev = DeviceManager.getInstance().getDevice(cloudDeviceId);
            if (dev != null) {
                multiSplit = dev.isMultiSplit;
            }

            if (multiSplit && dev.subDeviceListIsNotEmpty()) {
                subDevices = new ArrayList<>();
                for (Device.SubDevice subDevice : dev.subDevList) {
                    FirmwareInfo firmwareInfo = new FirmwareInfo();
                    firmwareInfo.url = subDevice.subDevName;
                    firmwareInfo.size = subDevice.chnNum;
                    firmwareInfo.name = subDevice.devId;
                    firmwareInfo.version = subDevice.subId;
                    firmwareInfo.type = subDevice.isOnline ? 1 : 0;
                    subDevices.add(firmwareInfo);
                }
            }
        }

        Logger.log(TAG, "parseIntent >>> mTitle=" + title);
        Logger.log(TAG, "parseIntent >>> mSubDevCap=" + devCap);
        Logger.log(TAG, "parseIntent >>> isMultiSplit=" + multiSplit);
    }

    @Override
    public void onResponse(PlatResult platResult) {
        Logger.log(TAG, "OnPlatformEvent >>> platResult=" + platResult);

        // Loading is hidden for this command even when the response code is not 0, but menus reach
        // the view only on 0.
        if (platResult.getCmd() == PlatResult.PlatCmd.getCloudstoreService) {
            hideLoading();
            if (platResult.getResponseCode() == 0) {
                CloudSetMenuResult result = (CloudSetMenuResult) platResult;
                view.showCloudSetMenus(result.getMenus());
            }

            // A removed device has no local sub-device list, so for a removed multi-split device
            // deleteCloudService is called to fetch it from the platform.
            if (multiSplit && removed) {
                deleteCloudService();
            }

        } else if (platResult.getCmd() == PlatResult.PlatCmd.getSubDevListRecord) {
            hideLoading();
            GetSubDevListRecord record = (GetSubDevListRecord) platResult;
            // A null or empty record leaves any earlier subDevices untouched.
            if (record.subDevices != null && !record.subDevices.isEmpty()) {
                subDevices = new ArrayList<>();
                subDevices.addAll(record.subDevices);
            }

        } else if (platResult.getCmd() == PlatResult.PlatCmd.transferCloudService) {
            hideLoading();
            if (platResult.getResponseCode() == 0) {
                // Result code 1 plus the target id tells the caller which device now holds the
                // service.
                Intent data = new Intent();
                data.putExtra("EXTRA_CLOUD_DEVICE_ID", targetDeviceId);
                activity.setResult(1, data);
                activity.finish();
            } else {
                showToast(activity.getString(R.string.set_failed));
            }

        } else if (platResult.getCmd() == PlatResult.PlatCmd.queryOrder) {
            OrderQueryResult result = (OrderQueryResult) platResult;
            // Only status "1" with response code 0 counts as paid; any other status is ignored.
            if (platResult.getResponseCode() == 0 && TextUtils.equals("1", result.status)) {
                // 查詢訂單
                activity.setResult(2);
                paymentDone = true;
            }

        } else if (platResult.getCmd() == PlatResult.PlatCmd.paymentFree) {
            if (platResult.getResponseCode() == 0) {
                activity.setResult(2);
                paymentDone = true;
            }

        }
    }

    @Override
    public void onDataEvent(DataEvent dataEvent) {
        super.onDataEvent(dataEvent);
        Logger.log(TAG, "onDataEvent >>> dataResult.getCmd()=" + dataEvent.getCmd());

        // Only deleteDevicePushMsg is handled; every other command is ignored here beyond the base
        // class.
        switch (dataEvent.getCmd()) {

            case deleteDevicePushMsg:
                // Second step of a transfer; it relies on targetDeviceId having been stored by
                // transferCloudService.
                platformModule.transferCloudService(cloudDeviceId, targetDeviceId);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult devResult) {

    }

    /**
     * The target is stored before the push-message delete is requested, because the data event
     * that follows reads it to start the transfer.
     */
    public void transferCloudService(String targetDeviceId) {
        showLoading();
        this.targetDeviceId = targetDeviceId;
        DataManager.getInstance().deleteDevicePushMsg(cloudDeviceId);
    }

    /**
     * Only shows loading and requests the sub-device list record; the reply is handled in the
     * getSubDevListRecord branch of onResponse.
     */
    public void deleteCloudService() {
        showLoading();
        platformModule.getSubDevListRecord(cloudDeviceId);
    }

    /**
     * 显示转绑设备对话框
     */
    public AlertDialog showTransferDialog() {
        // Names are added in the same order as cloudServiceList, so the picker's which index
        // selects the matching entry.
        List<String> deviceName = new ArrayList<>();

        for (DeviceCloudServiceInfo cloudServiceInfo : cloudServiceList) {
            deviceName.add(cloudServiceInfo.getDeviceName());
        }

        AlertDialog dialog = null;
        // With no other devices, a message is shown and null is returned, so callers must handle a
        // null dialog.
        if (deviceName.isEmpty()) {
            showMessage(activity.getString(R.string.nothing_to_choose));

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.rebinding_cloud_service_notice));

            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                    R.layout.item_select_transfer_service_device_list, R.id.tv_device_name, deviceName);

            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final DeviceCloudServiceInfo deviceCloudServiceInfo = cloudServiceList.get(which);

                    // Asks for confirmation with the chosen name appended; only the yes button
                    // starts the transfer, and cancel just dismisses.
                    DialogUtils.showConfirm(activity,
                            activity.getString(R.string.confirm_choose_device_notice) + deviceCloudServiceInfo.getDeviceName(),
                            activity.getString(R.string.transfer_cloud_service_notice),
                            true,
                            activity.getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            null,
                            null,
                            activity.getString(R.string.yes),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    transferCloudService(deviceCloudServiceInfo.getDeviceId());
                                }
                            });
                }
            });

            dialog = builder.create();
        }

        return dialog;
    }

    /**
     * 显示子设备
     */
    public AlertDialog showSubDeviceDialog() {
        List<String> subDeviceName = new ArrayList<>();

        // Reads subDevices as left by parseIntent or a getSubDevListRecord result; each label is
        // the url field, which holds the sub device name.
        for (FirmwareInfo subDevice : subDevices) {
            subDeviceName.add(subDevice.url);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.choose_sub_device));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                R.layout.item_select_transfer_service_device_list, R.id.tv_device_name, subDeviceName);

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FirmwareInfo firmwareInfo = subDevices.get(which);

                // A removed device plays through startSubDevice with device id, sub id, name and
                // devCap; a bound one plays through start with device id and channel number.
                if (removed) {
                    CloudPlayActivityCM.startSubDevice(activity, firmwareInfo.name, firmwareInfo.version, firmwareInfo.url, devCap);
                } else {
                    CloudPlayActivityCM.start(activity, firmwareInfo.name, firmwareInfo.size, 2, 0, false, true, -1L);
                }
            }
        });

        return builder.create();
    }
}
