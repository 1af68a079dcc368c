/*
 * Looks up TimePickerActivity's annotated fields by id in the given root view and sends taps on
 * the left and right header texts to onViewClicked through debouncing click listeners. The two
 * clickable views are also kept here so that unbind can detach their listeners. unbind sets every
 * bound field and kept view to null, and it may run only once for each binding instance.
 */
package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;
import com.wx.wheelview.widget.WheelView;

public class TimePickerActivity_ViewBinding implements Unbinder {
    private TimePickerActivity target;

    private View viewLeftText;

    private View viewRightText;

    @UiThread
    public TimePickerActivity_ViewBinding(final TimePickerActivity target, View source) {
        this.target = target;

        View view;
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        // The view is found once, then cast into the activity field and kept for later listener
        // removal; the message names both the field and the method in case the id is missing.
        view = Utils.findRequiredView(source, R.id.left_text, "field 'mLeftText' and method 'onViewClicked'");
        target.mLeftText = Utils.castView(view, R.id.left_text, "field 'mLeftText'", TextView.class);
        viewLeftText = view;
        // The debouncing listener filters out rapid repeated taps, so a double tap on Done does
        // not set the result and close the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onViewClicked'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        viewRightText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelView.class);
        target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimePickerActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of touching
        // views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mLeftText = null;
        target.mTextTitle = null;
        target.mRightText = null;
        target.mWheelViewHour = null;
        target.mWheelViewMinute = null;

        // Removing the listeners drops the anonymous listeners' references to the activity held by
        // the views.
        viewLeftText.setOnClickListener(null);
        viewLeftText = null;
        viewRightText.setOnClickListener(null);
        viewRightText = null;
    }
}
