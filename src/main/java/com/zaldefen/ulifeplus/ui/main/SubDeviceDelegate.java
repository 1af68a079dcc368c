/*
 * Binds one sub-device row into the same row layout as the top-level list: the name with a share
 * suffix taken from the parent device, the offline marker, spacing and the cached capture of that
 * sub-device. The parent Device is looked up by devId through a three-entry LruCache in front of
 * DeviceManager, and its sub-device count decides which row gets no bottom margin. Clicks on the
 * action views are forwarded with the row position to the OnSubItemClickListener set through
 * setListener.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.File;

public class SubDeviceDelegate implements ItemViewDelegate<Device.SubDevice> {

    private OnSubItemClickListener listener;

    /**
     * Holds up to 3 parent devices by devId; a hit returns the cached object without asking
     * DeviceManager, and only found devices are stored.
     */
    private LruCache<String, Device> deviceCache = new LruCache<>(3);

    @Override
    public int getLayoutId() {
        return R.layout.item_device_list_gosbell;
    }

    @Override
    public void convert(ItemViewHolder holder, Device.SubDevice subDevice, int position) {
        int subDeviceSize = 0;
        // With no parent found, the name gets no share suffix and subDeviceSize stays 0, so the
        // bottom margin is left untouched.
        boolean isMine = true;
        if (UlifeplusApp.instance.userInfo == null) {
            return;
        }
        Device device = deviceCache.get(subDevice.devId);
        if (device == null) {
            device = DeviceManager.getInstance().getDevice(subDevice.devId);
            if (device != null) {
                deviceCache.put(subDevice.devId, device);
            }
        }
        if (device != null) {
            isMine = device.isOwn;
            subDeviceSize = device.getSubDeviceSize();
        }
        holder.setText(R.id.tv_device_name, isMine ? subDevice.subDevName : subDevice.subDevName + "(" + UlifeplusApp.instance.getResources().getString(R.string.share) + ")");

        holder.getView(R.id.img_dev_view_offline_tag).setVisibility(subDevice.isOnline ? View.INVISIBLE : View.VISIBLE);

        // Each sub-device has its own capture file under the parent's folder, devId then subId.
        final String path = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, subDevice.devId + File.separator + subDevice.subId);
        View llRooter = holder.getView(R.id.ll_rooter);
        if (null != llRooter) {
            // The first row gets no top padding and every other row gets w_20px.
            int topMargin = position == 0 ? 0 : llRooter.getResources().getDimensionPixelSize(R.dimen.w_20px);
            llRooter.setPadding(0, topMargin, 0, 0);
        }

        if (null != llRooter && subDeviceSize != 0) {
            // subDeviceSize becomes the last index. Example: with 3 sub-devices, positions 0 and 1
            // get w_10px of bottom margin and position 2 gets 0. This relies on the adapter
            // position matching the sub-device index.
            --subDeviceSize;
            int bottomMargin = llRooter.getResources().getDimensionPixelSize(R.dimen.w_10px);
            if (position == subDeviceSize) {
                bottomMargin = 0;
            }
            ((RecyclerView.LayoutParams) llRooter.getLayoutParams()).bottomMargin = bottomMargin;
        }

        View ivPlayStart = holder.getView(R.id.iv_play_start);
        if (null != ivPlayStart) {
            // Only the position travels with the click; unlike the device rows, there is no tip to
            // record.
            ivPlayStart.setOnClickListener(new SubItemClickListener(position));
        }

        View ivCenterMsg = holder.getView(R.id.iv_center_msg);
        if (null != ivCenterMsg) {
            ivCenterMsg.setOnClickListener(new SubItemClickListener(position));
        }

        View ivBackplayCloud = holder.getView(R.id.iv_backplay_cloud);
        if (null != ivBackplayCloud) {
            ivBackplayCloud.setOnClickListener(new SubItemClickListener(position));
        }

        View ivBackplayTF = holder.getView(R.id.iv_backplay_tf);
        if (null != ivBackplayTF) {
            ivBackplayTF.setOnClickListener(new SubItemClickListener(position));
        }

        View ivDevSetting = holder.getView(R.id.iv_dev_setting);
        if (null != ivDevSetting) {
            ivDevSetting.setOnClickListener(new SubItemClickListener(position));
        }

        View tvMainSetting = holder.getView(R.id.tv_main_setting);
        if (null != tvMainSetting) {
            tvMainSetting.setOnClickListener(new SubItemClickListener(position));
        }

            File photo = new File(path);
            final ImageView selectedView = (ImageView) holder.getView(R.id.img_dev_view_capture);
            String tag = "";
            if (photo.exists()) {
                // The file's last-modified time is the Glide signature, so a rewritten capture is
                // reloaded; without a file the tag is empty and the error drawable shows.
                tag = photo.lastModified() + "";
            }
            Glide.with(UlifeplusApp.instance).load(path).placeholder(selectedView.getDrawable()).signature(new StringSignature(tag)).crossFade(300).error(R.drawable.ic_fg_device_item).into(selectedView);

    }

    @Override
    public boolean isForViewType(Device.SubDevice item, int position) {
        // Every SubDevice row is accepted.
        return true;
    }


    private class SubItemClickListener implements View.OnClickListener {

        private int position;

        public SubItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, position);
            }
        }
    }


    public void setListener(OnSubItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubItemClickListener {

        void onItemClick(View view, int position);

    }

}
