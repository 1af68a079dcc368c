/*
 * Chooses a row type for each item by asking the registered delegates in order, inflates the
 * chosen delegate's layout, and has the same delegate bind the row. The view type number is simply
 * the delegate's index, and that index is the only link between getItemViewType,
 * onCreateViewHolder and onBindViewHolder. Delegates must therefore be added before the first
 * layout pass and never reordered. Row clicks and long clicks go to the optional Callback.
 */
package com.zaldefen.ulifeplus.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with several row types: each item goes to the first delegate that accepts it. The
 * adapter shows the list it is given (not a copy).
 */
public class DeviceAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public interface Callback {
        void onItemClick(View view, int position);

        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected final Context context;
    protected List<T> datas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private Callback callback;

    public DeviceAdapter(Context context, List<T> datas) {
        this.context = context;
        // A null list becomes an empty one, so getData and getItemCount never see null.
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List<T> getData() {
        return datas;
    }

    public void setData(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** Appends the items; the caller notifies. */
    public void addData(List<T> more) {
        // Null is ignored, and so is the adapter's own list, which would otherwise be appended to
        // itself and doubled.
        if (more != null && more != datas) {
            datas.addAll(more);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with delegates [A, B] and an item that only B accepts, the type is 1, and both
        // create and bind then look up delegates.get(1).
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(datas.get(position), position)) {
                return i;
            }
        }
        // Every position needs at least one accepting delegate; otherwise the layout pass fails
        // here.
        throw new IllegalStateException("no ItemViewDelegate for position " + position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(delegates.get(viewType).getLayoutId(), parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        setupListeners(parent, holder, viewType);
        return holder;
    }

    /** Runs once per created holder; by default reports row clicks to the Callback. */
    protected void setupListeners(ViewGroup parent, final ItemViewHolder holder, int viewType) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The callback gets the adapter position at the moment of the click, not the
                    // position the row was bound at.
                    callback.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no callback the long click returns false and is not consumed, so the view's
                // normal handling goes on.
                return callback != null && callback.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
