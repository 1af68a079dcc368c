package com.zaldefen.ulifeplus.ui.cloud.play;

import android.os.Bundle;

/**
 * The recordings of a device channel (or of a removed device's sub-device) by day. The platform
 * serves no cloud recordings here, so both back-play modes list the device's own. With an auto
 * back-play time (s) the recording at that time is played instead.
 */
public class CloudPlayActivityCM extends CloudPlayLauncher {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        long time = getIntent().getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
        if (time > 0) {
            TFPlayActivityCM.startForMessage(this, presenter.deviceId, presenter.channel, time, 1);
            finish();
            return;
        }
        super.initViews(savedInstanceState);
    }
}
