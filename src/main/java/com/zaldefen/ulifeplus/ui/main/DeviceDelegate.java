/*
 * Binds one row of the device list for a logged-in user: the name with a share suffix, the offline
 * marker, the cached capture image, an optional network tip and the refresh or play controls.
 * Every clickable child gets its own DeviceClickListener carrying the row position, and all of
 * them report to the single OnDeviceItemClickListener set through setListener, which tells actions
 * apart by view id. closedTips is shared by all rows for the delegate's lifetime, so a tip closed
 * on one device stays hidden when its row is rebound or recycled.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;
import android.widget.ImageView;

import common.util.log.core.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.ItemViewDelegate;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DeviceDelegate implements ItemViewDelegate<Device> {

    /**
     * Receives every click from every row; while it is null, clicks do nothing at all, including
     * recording a closed tip.
     */
    private OnDeviceItemClickListener listener;

    /**
     * Device uid to tip visibility; a key is only written, with false, when that device's tip
     * close button is clicked. It is created lazily in convert.
     */
    Map<String, Boolean> closedTips;

    @Override
    public int getLayoutId() {
        return R.layout.item_device_list_gosbell;
    }

    @Override
    public void convert(ItemViewHolder holder, Device item, int position) {
        // Without user info there is no user name to build the capture path from, so the row is
        // left as the recycled view had it.
        if (UlifeplusApp.instance.userInfo == null) {
            return;
        }
        // Rows not owned by the user get the localized share word in parentheses, e.g. "Door"
        // becomes "Door(" + share + ")".
        holder.setText(R.id.tv_device_name, item.isOwn ? item.deviceName : item.deviceName + "(" + UlifeplusApp.instance.getResources().getString(R.string.share) + ")");

        if (holder.getView(R.id.img_dev_view_offline_tag) != null)
            holder.getView(R.id.img_dev_view_offline_tag).setVisibility(item.isOnline ? View.INVISIBLE : View.VISIBLE);
        String path = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, item.deviceUid);
        View ivPlayStart = holder.getView(R.id.iv_play_start);
        if (null != ivPlayStart) {
            // Each listener only carries the position; the receiver uses the clicked view's id to
            // pick the action.
            ivPlayStart.setOnClickListener(new DeviceClickListener(position));
        }

        View ivCenterMsg = holder.getView(R.id.iv_center_msg);
        if (null != ivCenterMsg) {
            ivCenterMsg.setOnClickListener(new DeviceClickListener(position));
        }

        View ivBackplayCloud = holder.getView(R.id.iv_backplay_cloud);
        if (null != ivBackplayCloud ) {
            ivBackplayCloud.setOnClickListener(new DeviceClickListener(position));
        }

        View ivBackplayTF = holder.getView(R.id.iv_backplay_tf);
        if (null != ivBackplayTF  ) {
            ivBackplayTF.setOnClickListener(new DeviceClickListener(position));
        }

        View ivDevSetting = holder.getView(R.id.iv_dev_setting);
        if (null != ivDevSetting ) {
            ivDevSetting.setOnClickListener(new DeviceClickListener(position));
        }

        View tvMainSetting = holder.getView(R.id.tv_main_setting);
        if (null != tvMainSetting ) {
            tvMainSetting.setOnClickListener(new DeviceClickListener(position));
        }

            // Building the File only serves to read the timestamp of the capture at this path.
            File photo = new File(path);
            final ImageView selectedView = (ImageView)holder.getView(R.id.img_dev_view_capture);
            String tag = "";
            if (photo.exists()) {
                // The last-modified time becomes the Glide cache signature, so a capture rewritten
                // at the same path is reloaded instead of served from cache. With no file the tag
                // stays empty and Glide falls back to the error drawable.
                tag = photo.lastModified() + "";
            }
        if (selectedView != null)
            Glide.with(UlifeplusApp.instance).load(path).placeholder(selectedView.getDrawable()).signature(new StringSignature(tag)).crossFade(300).error(R.drawable.ic_fg_device_item).into(selectedView);
        if (closedTips == null) {
            closedTips = new HashMap<>();
        }
        View rlTip = holder.getView(R.id.rl_tip);
        if (rlTip != null) {
            if (item.isOnline) {
                // The tip is only considered for online devices when the network type is 0; on any
                // other type it is hidden.
                if (NetworkUtils.getNetworkType(UlifeplusApp.instance) == 0) {
                    rlTip.setVisibility(View.VISIBLE);
                    View ivTipClose = holder.getView(R.id.iv_tip_close);
                    Boolean show = closedTips.get(item.deviceUid);
                    if (show != null) {
                        // A stored false hides the tip after the user closed it; an absent entry
                        // means it was never closed, so it is shown.
                        rlTip.setVisibility(show ? View.VISIBLE : View.GONE);
                    } else {
                        rlTip.setVisibility(View.VISIBLE);
                    }
                    DeviceClickListener tipCloseListener = new DeviceClickListener(position);
                    // Only this listener gets a uid, because onClick needs it to record the closed
                    // tip.
                    tipCloseListener.deviceUid = item.deviceUid;
                    ivTipClose.setOnClickListener(tipCloseListener);
                } else {
                    rlTip.setVisibility(View.GONE);
                }
                holder.getView(R.id.rl_refresh).setVisibility(View.GONE);
                ivPlayStart.setVisibility(View.VISIBLE);

            } else {
                rlTip.setVisibility(View.GONE);
                // Offline rows swap the play button for the refresh area, whose clicks go to the
                // same listener with this position.
                holder.getView(R.id.rl_refresh).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_refresh).setOnClickListener(new DeviceClickListener(position));
                ivPlayStart.setVisibility(View.GONE);
            }
        }


    }
    @Override
    public boolean isForViewType(Device item, int position) {
        Logger.log("DoorbellDelegate","isForViewType >>> item.isMultiSplit="+item.isMultiSplit
                +" >>> item.productType="+item.productType+" >>> item.deviceType="+item.deviceType);
        // Every Device is accepted, so this delegate handles all top-level rows; the log lines
        // only trace the fields.
        boolean flag =true;
        Logger.log("DoorbellDelegate","isForViewType >>> flag="+flag);
        return flag;
    }

    private class DeviceClickListener implements View.OnClickListener {

        private int position;

        private String deviceUid;

        public DeviceClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.iv_tip_close) {
                    // Stored before forwarding the click, so a rebind triggered by the listener
                    // already sees the tip as closed.
                    closedTips.put(deviceUid, false);
                }
                listener.onItemClick(v, position);
            }
        }
    }


    public void setListener(OnDeviceItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceItemClickListener {

        void onItemClick(View view, int position);

    }

}
