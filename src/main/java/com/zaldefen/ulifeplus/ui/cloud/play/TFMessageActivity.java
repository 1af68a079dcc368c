/*
 * Activity for a presenter-backed screen whose view callbacks (page count, timestamp, records,
 * file lists, loading, results, errors) are all empty and whose layout id is 0, so handleIntent is
 * the only step with an effect. It picks the Device that TFMessagePresenter works on. When the
 * intent carries a sub-device id, it builds a Device in memory holding one offline sub-device on
 * channel 0 under presenter.deviceId. Otherwise it looks the device up by that id in
 * DeviceManager.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Intent;
import android.os.Bundle;

import com.obravia.platform.device.data.DateFileData;
import com.obravia.platform.device.model.RecordInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TFMessageActivity extends BaseActivity<TFMessagePresenter> implements TFMessageContract.TFMessageView {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void handleIntent(Intent intent) {
        Device device = null;
        // These extras are the ones CloudPlayLauncher.startSubDevice adds; name and capability may
        // be null if the sender omitted them.
        if (intent.hasExtra("EXTRA_SUB_DEVICE_ID")) {
            String subDeviceId = intent.getStringExtra("EXTRA_SUB_DEVICE_ID");
            String subDeviceName = intent.getStringExtra("EXTRA_SUB_DEVICE_NAME");
            String subDeviceCap = intent.getStringExtra("EXTRA_SUB_DEVICE_CAP");


            device = new Device(presenter.deviceId, subDeviceCap, null);
            Device.SubDevice sub = new Device.SubDevice();
            sub.isOnline = false;
            sub.chnNum = 0;
            sub.subDevName = subDeviceName;
            sub.subId = subDeviceId;

            sub.devId = presenter.deviceId;

            device.subDevList = Collections.synchronizedList(new ArrayList<>());
            device.subDevList.add(sub);
        } else {
            device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        }

        // A device that DeviceManager doesn't know leaves presenter.device and subDevice as they
        // were. presenter.deviceId and presenter.channel are read here, so the presenter must hold
        // them before handleIntent runs.
        if (device != null) {
            presenter.device = device;
            if (device.isMultiSplit) {
                presenter.subDevice = device.findSubDeviceByChannel(presenter.channel);
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onPageCount(int pageCount) {

    }

    @Override
    public void onTimestamp(long timestamp) {

    }

    @Override
    public void onResult(Boolean result) {

    }

    @Override
    public void onRecordsLoaded(List<RecordInfo> records) {

    }

    @Override
    public void onLoading(boolean loading) {

    }

    @Override
    public void onFileListLoaded(List<DateFileData.DateFileEntry> items) {

    }

    @Override
    public void onErrorCode(int code) {

    }
}
