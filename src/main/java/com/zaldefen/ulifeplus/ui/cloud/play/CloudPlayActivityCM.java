package com.zaldefen.ulifeplus.ui.cloud.play;

import android.content.Intent;
import android.os.Bundle;

/**
 * Opens what CloudPlayLauncher's extras ask for and closes. The platform serves no cloud
 * recordings here, so both back-play modes play the device's own: with an auto back-play time (s)
 * the recording at that time, else the recordings by day (TFMessageActivityCM, which also reads
 * the sub-device extras).
 */
public class CloudPlayActivityCM extends CloudPlayLauncher {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        long time = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
        if (time > 0) {
            TFPlayActivityCM.startForMessage(this, intent.getStringExtra("EXTRA_DEVICE_ID"),
                    intent.getIntExtra("EXTRA_DEC_CHN", 0), time, 1);
        } else {
            startActivity(new Intent(intent).setClass(this, TFMessageActivityCM.class));
        }
        finish();
    }
}
