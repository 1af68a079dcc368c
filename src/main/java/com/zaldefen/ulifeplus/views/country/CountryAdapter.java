/*
 * Binds a list of SortModel entries to two-line Android rows, with the name above the code, and
 * reports row taps with their adapter position. updateList swaps in a whole new list and redraws
 * every row. getPositionForSection finds the first row, in list order, whose sort letter matches,
 * so an index can jump to it.
 */
package com.zaldefen.ulifeplus.views.country;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Country rows (name, code) in the order of the list given.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * The adapter reads the caller's list directly, so any change to that list must be followed by
     * a notify call.
     */
    private List<SortModel> list;
    private OnItemClickListener2 listener;

    public CountryAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public void updateList(List<SortModel> list) {
        this.list = list;
        // A full refresh, since nothing says which rows changed.
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /** The first row whose sort letter is the section letter, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letters = list.get(i).sortLetters;
            // Compares the upper-cased first sort letter with section as a char code: section 'B'
            // (66) matches sortLetters "b" or "B", and null or empty letters never match.
            if (letters != null && !letters.isEmpty() && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so a row that has moved
                // reports where it is now; NO_POSITION during a pending layout change is skipped.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SortModel model = list.get(position);
        holder.name.setText(model.name);
        holder.code.setText(model.code);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView code;

        Holder(View itemView) {
            super(itemView);
            // text1 and text2 are the two TextViews of simple_list_item_2.
            name = (TextView) itemView.findViewById(android.R.id.text1);
            code = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
