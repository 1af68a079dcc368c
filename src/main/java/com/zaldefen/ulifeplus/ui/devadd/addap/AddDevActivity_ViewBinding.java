/*
 * Connects AddDevActivity's title, heard_tv button, voice_tv text and animated image view to the
 * views in the given layout, and routes clicks on heard_tv and voice_tv to onViewClicked. Every
 * lookup is required, so a missing id or wrong view class throws during construction. unbind
 * clears the fields and both click listeners, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.targa.silvercrest.wifi.doorbell.R;

public class AddDevActivity_ViewBinding implements Unbinder {
    private AddDevActivity target;

    private View voiceTvView;
    private View heardTvView;

    @UiThread
    public AddDevActivity_ViewBinding(final AddDevActivity target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // The untyped view is kept in a field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.heard_tv, "field 'mHeardTv' and method 'onViewClicked'");
        target.mHeardTv = Utils.castView(view, R.id.heard_tv, "field 'mHeardTv'", Button.class);
        heardTvView = view;
        // DebouncingOnClickListener ignores a further click until the current one has been
        // delivered, so a double tap handled in one frame reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_tv, "field 'mVoiceTv' and method 'onViewClicked'");
        target.mVoiceTv = Utils.castView(view, R.id.voice_tv, "field 'mVoiceTv'", TextView.class);
        voiceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'mGifView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddDevActivity target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mHeardTv = null;
        target.mVoiceTv = null;
        target.mGifView = null;

        // Removing the listeners drops the handlers that capture target, so these views no longer
        // reach the activity.
        voiceTvView.setOnClickListener(null);
        voiceTvView = null;
        heardTvView.setOnClickListener(null);
        heardTvView = null;
    }
}
