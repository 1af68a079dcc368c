package com.zaldefen.ulifeplus.adapter.base;

/**
 * One row type of a DeviceAdapter.
 */
public interface ItemViewDelegate<T> {

    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ItemViewHolder holder, T item, int position);
}
