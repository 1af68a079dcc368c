/*
 * Wraps one row view and looks up its child views by id on first use. Found views are kept in a
 * SparseArray, so later binds skip findViewById. The setters return the holder, so calls can be
 * chained.
 */
package com.zaldefen.ulifeplus.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A holder that caches the views of its row by id.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public static ItemViewHolder create(Context context, View itemView) {
        return new ItemViewHolder(itemView);
    }

    /** Null when the row has no view with that id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A failed lookup is stored as null too, so an id the row does not have is searched again
        // on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view class fails with ClassCastException
        // where the result is used, not here.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        // An id the row does not have gives null here, so the setter throws NullPointerException.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ItemViewHolder setText(int viewId, CharSequence text, int color) {
        TextView tv = getView(viewId);
        tv.setText(text);
        tv.setTextColor(color);
        return this;
    }

    public ItemViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ItemViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
