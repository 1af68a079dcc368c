package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaldefen.media.player.PlayerHandle;

/**
 * The cloud/TF player surface handed to the presenter as its player handle.
 */
public class GosCloudVideoView extends FrameLayout implements PlayerHandle {

    public GosCloudVideoView(Context context) {
        super(context);
    }

    public GosCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
