/*
 * RecyclerView adapter that shows one row per push status entry: the device name from
 * DeviceManager and a switch set to the entry's flag. Switch listeners are attached once per view
 * holder. Toggles are forwarded, with the row position, to whatever OnSwitchListener has been set.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import android.content.Context;
import android.view.ViewGroup;

import common.util.log.core.Logger;

import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.suke.widget.SwitchButton;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.List;

/**
 * 消息推送设置的适配器
 */
public class PushStatusAdapter extends BaseRecyclerAdapter<MessagePushStatus> {

    public interface OnSwitchListener {
        void onSwitchChanged(SwitchButton view, int position, boolean isChecked);
    }

    /**
     * Null until setListener is called; any toggle before that is ignored.
     */
    private OnSwitchListener listener;

    public PushStatusAdapter(Context context, int layoutId, List<MessagePushStatus> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void setupListeners(final ViewGroup parent, final ItemViewHolder holder, int viewType) {
        SwitchButton switchButton = (SwitchButton) holder.getView(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (listener != null) {
                    // Read when the switch is toggled rather than when the row is bound, so a
                    // recycled holder reports the row it currently shows.
                    int position = holder.getAdapterPosition();
                    Logger.debug("SettingsNewRecyclerViewAdapter", "onCheckedChanged >>> position" + position + " >>> isChecked=" + isChecked);
                    listener.onSwitchChanged(view, position, isChecked);
                }
            }
        });
    }

    @Override
    protected void convert(ItemViewHolder holder, MessagePushStatus status, int position) {
        String uuid = status.getDeviceId();
        // Assumes the device is known; the presenter only adds entries for which DeviceManager
        // returns a device.
        Device device = DeviceManager.getInstance().getDevice(uuid);
        holder.setText(R.id.tv_name, device.deviceName);
        SwitchButton switchButton = (SwitchButton) holder.getView(R.id.switch_button);
        switchButton.setChecked(datas.get(position).isStatus());
    }


    /**
     * The activity sets this right after building the adapter and before attaching it to the list.
     */
    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }
}
