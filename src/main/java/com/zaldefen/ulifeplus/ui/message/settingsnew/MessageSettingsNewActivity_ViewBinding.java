/*
 * Butter Knife binding for the message settings screen. The constructor looks up each required
 * view in the given root, casts it and stores it into the activity's fields, and sends back-image
 * clicks to onViewClicked. unbind reverses this once, clearing the fields and removing the click
 * listener.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class MessageSettingsNewActivity_ViewBinding implements Unbinder {
    private MessageSettingsNewActivity target;

    /**
     * Kept only so that unbind can remove the click listener set on the back image.
     */
    private View viewBackImg;

    @UiThread
    public MessageSettingsNewActivity_ViewBinding(final MessageSettingsNewActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method and appears in the error thrown when
        // the view is missing from the layout.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onViewClicked'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        viewBackImg = view;
        // The debouncing listener drops repeat taps that arrive before the main thread re-enables
        // clicks, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageSettingsNewActivity target = this.target;
        // A second unbind call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackImg = null;
        target.mTextTitle = null;
        target.mRecyclerView = null;
        target.divider = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
