/*
 * Fills a 2x2 multi-view with the NVR's channels 0 to 3, one per view. Each view starts playing
 * only if the caller passed online as true; otherwise the views are set up but stay idle. The
 * playback button opens the recording list for today up to now, and onDestroy stops every view.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.Calendar;

/**
 * Live view of an NVR: its channels 0 to 3 in a 2x2 grid, played while the device is online.
 * Playback lists channel 0's recordings of the day so far (BackListActivity).
 */
public class NvrFourActivityCM extends BaseActivity {

    private MultiVideoPlayView playView;
    private String deviceId;
    private String deviceName;
    /**
     * Taken from the caller at launch and never refreshed, so a device that comes online later
     * does not start playing on this screen.
     */
    private boolean online;

    public static void start(Context context, String uid, String name, boolean online) {
        Intent intent = new Intent(context, NvrFourActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", uid);
        intent.putExtra("deviceName", name);
        intent.putExtra("isPlatDevOnline", online);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_four;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        deviceName = intent.getStringExtra("deviceName");
        online = intent.getBooleanExtra("isPlatDevOnline", false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(deviceName);
        Device device = DeviceManager.getInstance().getDevice(deviceId);
        playView = (MultiVideoPlayView) findViewById(R.id.multi_video_view);
        // View index i plays channel i, so the grid order follows channel numbers 0 to 3.
        for (int i = 0; i < 4; i++) {
            VideoPlayView view = playView.getView(i);
            view.setChannel(i);
            view.setDevice(device, 1);
            if (online) {
                view.startPlay();
            }
        }
        playView.setScreenType(10);
        findViewById(R.id.btn_playback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range runs from local midnight to now, in epoch seconds passed as strings:
                // at 14:30:15 the start is today's 00:00:00. Milliseconds are not cleared, but
                // dividing by 1000 drops them.
                Calendar day = Calendar.getInstance();
                long now = day.getTimeInMillis() / 1000;
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                BackListActivity.start(NvrFourActivityCM.this, deviceId, 0, 0,
                        String.valueOf(day.getTimeInMillis() / 1000), String.valueOf(now));
            }
        });
    }

    @Override
    protected void onDestroy() {
        playView.stopAll();
        super.onDestroy();
    }
}
