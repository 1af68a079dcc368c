/*
 * Shows a list of SSID strings, one per row, in the platform's one-line list layout and reports
 * the position of the tapped row to an optional listener. Each holder gets its click handler when
 * it is created, and binding only sets the text. The listener is read at click time, so it can be
 * set before or after rows exist.
 */
package com.zaldefen.ulifeplus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * SSID rows; shows the list it is given.
 */
public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> ssids;
    private OnItemClickListener listener;

    public WifiListAdapter(Context context, List<String> ssids) {
        this.context = context;
        this.ssids = ssids;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than kept from bind, so it
                // stays right after rows move. NO_POSITION (-1) means the row is being removed,
                // and such a click is dropped.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(ssids.get(position));
    }

    @Override
    public int getItemCount() {
        return ssids.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            // android.R.id.text1 is the single TextView inside simple_list_item_1.
            text = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
