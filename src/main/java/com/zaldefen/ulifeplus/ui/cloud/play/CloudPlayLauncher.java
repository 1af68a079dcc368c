/*
 * Builds and fires the Intent that opens CloudPlayActivityCM, packing the device id, decode
 * channel, both play modes, the live-stream and single-back-play-mode flags and the auto back-play
 * time as named extras. The eight-argument start passes newTask false to the nine-argument one,
 * and both hand off to buildIntent before calling startActivity on the given context.
 * startSubDevice fixes channel 0, current mode 2, back-play mode 0, live stream off, single
 * back-play mode on and time -1, then adds three sub-device extras.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CloudPlayLauncher extends Activity {
    public static void start(Context context, String deviceId, int decChannel,
                             int currentPlayMode, int backPlayMode, boolean openLiveStream,
                             boolean onlyOneBackPlayMode, long autoBackPlayTime) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context, so
        // such callers need the nine-argument overload with newTask true.
        start(context, deviceId, decChannel, currentPlayMode, backPlayMode, openLiveStream, onlyOneBackPlayMode, autoBackPlayTime, false);
    }

    public static void start(Context context, String deviceId, int decChannel,
                             int currentPlayMode, int backPlayMode, boolean openLiveStream,
                             boolean onlyOneBackPlayMode, long autoBackPlayTime, boolean newTask) {
        Intent intent = buildIntent(context, deviceId, decChannel, currentPlayMode, backPlayMode, openLiveStream, onlyOneBackPlayMode, autoBackPlayTime, newTask);
        context.startActivity(intent);
    }

    public static void startSubDevice(Context context, String deviceId,
                                      String subId, String subName, String subCap) {
        Intent intent = buildIntent(context, deviceId, 0, 2,
                0, false, true, -1, false);
        // TFMessageActivity.handleIntent reads these same three keys and takes its sub-device path
        // only when the id extra is present.
        intent.putExtra("EXTRA_SUB_DEVICE_ID", subId);
        intent.putExtra("EXTRA_SUB_DEVICE_NAME", subName);
        intent.putExtra("EXTRA_SUB_DEVICE_CAP", subCap);
        context.startActivity(intent);
    }


    public static Intent buildIntent(Context context, String deviceId, int decChannel,
                                     int currentPlayMode, int backPlayMode, boolean openLiveStream,
                                     boolean onlyOneBackPlayMode, long autoBackPlayTime, boolean newTask) {
        Intent intent = new Intent(context, CloudPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", decChannel);
        intent.putExtra("EXTRA_CURRENT_PLAY_MODE", currentPlayMode);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_OPEN_LIVE_STREAM", openLiveStream);
        intent.putExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", onlyOneBackPlayMode);
        // 自动回放时间
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", autoBackPlayTime);
        // setFlags replaces all flags rather than adding one, but the Intent is new here, so
        // NEW_TASK ends up as its only flag.
        if (newTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
