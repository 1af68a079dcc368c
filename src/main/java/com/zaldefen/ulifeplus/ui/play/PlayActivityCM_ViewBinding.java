/*
 * Binds four extra views of the PlayActivityCM layout onto the activity, after the parent binding
 * has set up the shared play-screen fields and click listeners.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.views.StateButton;
import com.targa.silvercrest.wifi.doorbell.R;

public class PlayActivityCM_ViewBinding extends PlayActivity_ViewBinding {
    private PlayActivityCM activity;

    @UiThread
    public PlayActivityCM_ViewBinding(PlayActivityCM activity, View view) {
        // The parent constructor runs first, so every shared field is bound before these four
        // required lookups. Each lookup fails if its id is missing or the view has another type.
        super(activity, view);
        this.activity = activity;
        activity.mSbRecord = Utils.findRequiredViewAsType(view, R.id.sb_record, "field 'mSbRecord'", StateButton.class);
        activity.mLlHorizontalContainer = Utils.findRequiredViewAsType(view, R.id.ll_horizontal_container, "field 'mLlHorizontalContainer'", LinearLayout.class);
        activity.mLlVerticalContainer = Utils.findRequiredViewAsType(view, R.id.ll_vertical_container, "field 'mLlVerticalContainer'", LinearLayout.class);
        activity.mImageViewCloudAd = Utils.findRequiredViewAsType(view, R.id.iv_cloud_ad, "field 'mImageViewCloudAd'", ImageView.class);
    }
}
