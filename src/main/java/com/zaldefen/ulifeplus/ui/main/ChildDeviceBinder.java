/*
 * Binds one parent device row: it shows the device name, opens device settings from the settings
 * view, and fills a nested vertical list with the device's sub-devices. The nested list's adapter
 * is built on the first bind only and is then reused, so later binds just replace its data. Taps
 * on a sub-device's icons start playback, messages, cloud playback, TF-card messages or child
 * settings, each keyed by the parent's deviceUid and the sub-device's chnNum.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevChildSettingActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingNewActivityCM;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Delegate that draws one parent device row with a nested list of its sub-devices. isForViewType returns
 * false for every item.
 */
public class ChildDeviceBinder implements ItemViewDelegate<Device> {

    /**
     * Context used for every navigation call, for the nested list's layout manager and for the
     * offline toast.
     */
    private Activity mActivity;

    public ChildDeviceBinder(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_child_device_list_gosbell;
    }

    @Override
    public void convert(ItemViewHolder holder, final Device device, int position) {

        // Every view lookup below is null-checked, so the delegate can bind layouts that lack some
        // of these views.
        View tvSetting = holder.getView(R.id.tv_main_setting);

        TextView titleView = (TextView) holder.getView(R.id.tv_device_name);
        if (null != titleView)
            titleView.setText(device.deviceName);

        // The listener reads deviceUid at click time from the device captured in this bind.
        if (null != tvSetting)
            tvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String deviceId = device.deviceUid;
                    DevSettingNewActivityCM.start2(mActivity, deviceId);
                }
            });

        // Nested list of the parent's subDevList, one row per sub-device.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.child_device_list_RecyclerView);

        if (null != recyclerView) {
            // An adapter that is already attached means the holder was recycled; the else branch
            // keeps that adapter, its delegate and its callbacks, and only swaps in the new
            // subDevList.
            if (null == recyclerView.getAdapter()) {
                final DeviceAdapter adapter = new DeviceAdapter<>(mActivity, device.subDevList);
                SubDeviceDelegate delegate = new SubDeviceDelegate();
                delegate.setListener(new SubDeviceDelegate.OnSubItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the adapter's current data list, which is the list
                        // from the latest setData call, and each element is cast to a sub-device.
                        Device.SubDevice subDevice = (Device.SubDevice) adapter.getData().get(position);
                        switch (view.getId()) {
                            case R.id.iv_play_start:
                                PlayActivityCM.start(mActivity, device.deviceUid, subDevice.chnNum);
                                break;
                            case R.id.iv_center_msg:
                                MessageCenterActivityCM.start(mActivity, device.deviceUid, subDevice.chnNum);
                                break;
                            case R.id.iv_backplay_cloud:
                                CloudPlayActivityCM.start(mActivity, device.deviceUid, subDevice.chnNum, 2, 0, false, true, -1L);
                                break;
                            case R.id.iv_backplay_tf:
                                // TF-card messages open only while the parent device is online;
                                // otherwise a long toast shows the not-online text and nothing is
                                // launched.
                                if (device.isPlatDevOnline()) {
                                    TFMessageActivityCM.launch(mActivity, device.deviceUid, subDevice.chnNum, false);
                                } else {
                                    ToastUtils.showToastText(mActivity, mActivity.getString(R.string.device_not_online), Toast.LENGTH_LONG);
                                }
                                break;
                            case R.id.iv_dev_setting:
                                DevChildSettingActivity.start(mActivity, device.deviceUid, subDevice.chnNum);
                                break;
                        }
                    }
                });
                adapter.addItemViewDelegate(delegate);
                // Tapping a whole sub-device row starts live playback on that sub-device's
                // channel, as the play icon does; long presses are not consumed.
                adapter.setCallback(new DeviceAdapter.Callback() {
                    @Override
                    public void onItemClick(View view, int position) {
                    }

                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        Device.SubDevice subDevice = (Device.SubDevice) adapter.getData().get(position);
                        PlayActivityCM.start(mActivity, device.deviceUid, subDevice.chnNum);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                recyclerView.setAdapter(adapter);
            } else {
                ((DeviceAdapter) recyclerView.getAdapter()).setData(device.subDevList);
            }


        }

    }

    @Override
    public boolean isForViewType(Device item, int position) {
        return false;
    }
}
