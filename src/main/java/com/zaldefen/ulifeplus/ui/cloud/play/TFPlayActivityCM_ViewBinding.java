/*
 * Binds the two video views of TFPlayActivityCM into its fields and routes the delete and download
 * buttons to its onClick through debouncing listeners; unbind clears those fields and listeners.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.targa.silvercrest.wifi.doorbell.R;

public class TFPlayActivityCM_ViewBinding implements Unbinder {
    private TFPlayActivityCM target;

    private View deleteView;
    private View downloadView;

    @UiThread
    public TFPlayActivityCM_ViewBinding(final TFPlayActivityCM target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks the view or it has another type.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);
        target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
        deleteView = view;
        // The debouncing listener drops clicks that arrive before the current one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TFPlayActivityCM target = this.target;
        // A second unbind throws, since target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;
        target.video_view = null;

        // Removing the listeners stops the views from holding a reference to the activity.
        deleteView.setOnClickListener(null);
        deleteView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
