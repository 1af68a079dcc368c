/*
 * Adapts DeviceAdapter to a single row type. The constructor registers one delegate that accepts
 * every item and hands binding to the subclass's convert, so getItemViewType always returns 0 and
 * every row uses layoutId.
 */
package com.zaldefen.ulifeplus.adapter.base;

import android.content.Context;

import java.util.List;

/**
 * A single-row-type DeviceAdapter: every item is drawn with layoutId by convert().
 */
public abstract class BaseRecyclerAdapter<T> extends DeviceAdapter<T> {

    public BaseRecyclerAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because this delegate accepts everything, a delegate added later is never
                // chosen: the first delegate that accepts an item wins.
                return true;
            }

            @Override
            public void convert(ItemViewHolder holder, T item, int position) {
                BaseRecyclerAdapter.this.convert(holder, item, position);
            }
        });
    }

    protected abstract void convert(ItemViewHolder holder, T item, int position);
}
