// Stand-in for WheelView's ArrayWheelAdapter (com.wx.wheelview), which no registry here serves.
// It holds the rows that WheelView draws.
package com.wx.wheelview.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> {
    private List<T> data = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }
}
