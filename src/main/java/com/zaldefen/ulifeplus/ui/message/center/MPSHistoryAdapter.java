/*
 * Turns a list of ProductInfo history entries into message rows using the message item layout.
 * Each row shows the name followed by the alarm text derived from flag, and the time formatted
 * from model read as epoch seconds. The list is kept by reference, so the caller must notify the
 * adapter after changing it.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.platform.api.bean.ProductInfo;
import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.util.AlarmTypeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Rows of the server's message history: device name, alarm and time (ProductInfo as
 * GetMsgResponse fills it: name, flag = alarm type, model = epoch seconds).
 */
public class MPSHistoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final List<ProductInfo> messages;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public MPSHistoryAdapter(List<ProductInfo> messages) {
        this.messages = messages;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_message_item, parent, false));
        // History rows have no read state. The unread marker is hidden once when the holder is
        // created and bind never shows it, so recycled rows stay hidden.
        holder.setVisibility(R.id.iv_unread, View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ProductInfo info = messages.get(position);
        holder.setText(R.id.tv_name, info.name + " " + AlarmTypeUtil.getAlarmTypeDesc(holder.itemView.getContext(), info.flag));
        // model holds seconds as a decimal string. It is multiplied by 1000 for Date and formatted
        // in the default time zone; a non-numeric value makes parseLong throw.
        holder.setText(R.id.tv_time, dateFormat.format(new Date(Long.parseLong(info.model) * 1000L)));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
