/*
 * A label stores a quality code and shows the matching string, starting at 0.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;

import com.targa.silvercrest.wifi.doorbell.R;

/**
 * The stream quality label: 0 HD, 1 SD.
 */
public class VideoQualityView extends android.support.v7.widget.AppCompatTextView {

    private int videoQuality;

    public VideoQualityView(Context context) {
        this(context, null);
    }

    public VideoQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVideoQuality(0);
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        // Only 0 shows the HD string; every other value, not just 1, shows SD.
        setText(videoQuality == 0 ? R.string.video_quality_hd : R.string.video_quality_sd);
    }
}
