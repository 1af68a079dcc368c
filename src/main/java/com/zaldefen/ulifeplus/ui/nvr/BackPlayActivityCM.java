/*
 * Plays a stored recording of one NVR channel between two times. initViews builds the GL surface
 * and a BasePlayer in record-stream mode, registers for device results, and then either opens the
 * stream at once or connects first. onDevResult opens the stream after a successful connect. Once
 * startVideo reports success, it asks the connection to play from the start time for the range's
 * length in seconds. onDestroy undoes these steps: listener, stream, then player.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;
import com.obravia.avplayer.surface.GLFrameRenderer;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.BasePlayer;
import com.zaldefen.media.player.StreamType;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DateUtil;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.TimeZone;

/**
 * Plays one NVR recording: the channel's record stream from start to end, drawn as it arrives.
 * The stream is opened (after a connect when needed) and the record asked for once it is open.
 */
public class BackPlayActivityCM extends BaseActivity implements DevResultListener {

    /**
     * Must match the format of the startTime and endTime extras, since onDevResult parses them
     * back with it.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private String deviceId;
    private int channel;
    private String startTime;
    private String endTime;
    /**
     * Resolved from deviceId in initViews; every later step goes through its connection.
     */
    private Device device;
    private BasePlayer player;

    /** Times as DateUtil.format gives them; type, the file's record type, is not needed to play it. */
    public static void start(Context context, String deviceId, int channel, String startTime, String endTime, int type) {
        Intent intent = new Intent(context, BackPlayActivityCM.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("channel", channel);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
        channel = intent.getIntExtra("channel", 0);
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(startTime + " - " + endTime);
        GLFrameSurface surface = (GLFrameSurface) findViewById(R.id.gl_surface);
        GLFrameRenderer renderer = new GLFrameRenderer(surface);
        surface.setRenderer(renderer);
        device = DeviceManager.getInstance().getDevice(deviceId);
        // The player callbacks are left empty: this screen only needs frames drawn to the
        // renderer, not events, progress or resolution changes.
        player = new BasePlayer(device.productType) {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onResolutionChanged(int resolutionLevel) {
            }

            @Override
            public void onRecordFrame(StreamInfo streamInfo, long curRand, long totalRand) {
            }

            @Override
            public void onStreamHeader(int frameType, int nCodeType, int nFrameRate) {
            }

            @Override
            public void onPlayerEvent(TFEventType eventType, byte[] data, String aiInfo) {
            }
        };
        player.setRenderer(renderer);
        player.setStreamType(StreamType.Kind.TFRecStream);
        player.startPlayer();
        // The listener is added before connect is called, so the connect reply reaches
        // onDevResult. Results for any command of this device arrive there.
        BaseDevice.addDevResultListener(deviceId, this);
        if (device.getConnection().isConnected()) {
            openStream();
        } else {
            device.getConnection().connect(channel);
        }
    }

    private void openStream() {
        // Uses the current time in epoch seconds cut to int, and the zone as whole hours plus 24.
        // UTC+8 gives 8 + 24 = 32 and UTC-5 gives 19. UTC+5:30 gives 29, because integer division
        // drops the half hour. getRawOffset leaves out daylight saving.
        int utc = (int) (System.currentTimeMillis() / 1000);
        int timeZone = TimeZone.getDefault().getRawOffset() / 3600000 + 24;
        device.getConnection().openStream(channel, StreamType.Kind.TFRecStream.getValue(), device.getStreamPsw(), utc, timeZone, player);
    }

    @Override
    public void onDevResult(String id, DevResult result) {
        // Only a connect with status 0 leads on to opening the stream; any other status falls
        // through with no action.
        if (result.getDevCmd() == DevResult.DevCmd.connect && ((ConnectResult) result).getConnectStatus() == 0) {
            openStream();
        } else if (result.getDevCmd() == DevResult.DevCmd.startVideo) {
            if (result.getResponseCode() != 0) {
                showToast(R.string.failed_get_video);
                return;
            }
            // Both times become epoch seconds in the default zone, and the length is their
            // difference: 10:00:00 to 10:05:00 asks for 300 seconds from the start time.
            int start = (int) (DateUtil.parseToMillis(TIME_FORMAT, startTime) / 1000);
            int end = (int) (DateUtil.parseToMillis(TIME_FORMAT, endTime) / 1000);
            device.getConnection().playRecord(channel, start, 2, end - start);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop receiving results, close the record stream that feeds the player,
        // then stop and release the player.
        BaseDevice.removeDevResultListener(deviceId, this);
        device.getConnection().closeStream(channel, StreamType.Kind.TFRecStream.getValue(), player);
        player.stopPlayer();
        player.release();
        super.onDestroy();
    }
}
