/*
 * Binds each reported Wi-Fi network to a list row, showing its SSID and setting the signal icon's
 * image level from the network's signal value.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import android.content.Context;
import android.widget.ImageView;

import common.util.log.core.Logger;
import com.obravia.platform.device.domain.DevWifiInfo;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.List;

public class ConfigWifiListAdapter extends BaseRecyclerAdapter<DevWifiInfo> {

    public ConfigWifiListAdapter(Context mContext, int mLayoutId, List<DevWifiInfo> datas) {
        super(mContext, mLayoutId, datas);
    }

    @Override
    protected void convert(ItemViewHolder holder, DevWifiInfo item, int position) {
        Logger.debug("ConfigRecyclerViewAdapter",item.toString());
        holder.setText(R.id.tv_wifi_setting_ssid,item.ssid);
        // Integer division truncates toward zero before abs is applied, so a signal of -60 gives
        // -60/25 = -2 and level 2, while -80 gives level 3.
        Logger.debug("ConfigRecyclerViewAdapter","ImageLevel="+ Math.abs(item.signal / 25));
        ((ImageView) holder.getView(R.id.tv_wifiSignal)).setImageLevel(Math.abs(item.signal / 25));
    }
}
