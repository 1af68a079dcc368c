/*
 * Drives a device's live stream and two-way audio for the VR screen. connect opens the stream on a
 * link that is already connected, or asks the link to connect first, and onDevResult then runs the
 * same open sequence once the connect succeeds. Stream frames reach the view through onFrame.
 * talkState and playState gate the talk and pause/resume calls, so each one acts only from its
 * expected state. disconnect tears down the stream and the listeners and sets the connection to
 * null.
 */
package com.zaldefen.ulifeplus.ui.vr;

import common.util.log.core.Logger;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.bean.StreamFrame;
import com.obravia.platform.device.callback.OnFrameCallback;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.impl.CloudPlayer;
import com.zaldefen.media.player.impl.LanPlayer;
import com.zaldefen.media.player.impl.Player;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.FileUtils;

import java.io.File;
import java.util.TimeZone;

public class VrPresenter extends BasePresenter<VrContract.VrView> implements OnFrameCallback {

    private Device device;
    private DeviceConnection connection;

    private int playerMode;

    // talk state: 31 idle, 32 starting, 30 talking
    private int talkState = 31;

    private String filePath;

    private int channel;
    private Player player;
    // play state: 53 playing, 51 / 52 paused
    public int playState = 53;

    public void connect() {
        device = DeviceManager.getInstance().getDevice(deviceId);
        connection = device.getConnection();
        if (connection != null) {
            if (connection.isConnected()) {
                long curTime = System.currentTimeMillis();
                int timeStamp = (int) (curTime / 1000);
                // Whole hours of the raw UTC offset plus 24, so the value stays positive for
                // offsets down to UTC-23: UTC+8 gives 32, UTC-5 gives 19, and UTC+5:30 truncates
                // to 5 and gives 29. getRawOffset leaves daylight saving out.
                int timeZone = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000) + 24;
                Logger.log("vrlog", "--------3-11--------::");
                connection.openStream(0, 0, "DEVUSER", timeStamp, timeZone, this);

                connection.switchStream(0, 0);
                connection.startAudio(0);
            } else {
                Logger.log("vrlog", "--------4-11--------::");
                // This only starts the connection; the stream is opened later in onDevResult, once
                // a connect result reports success.
                connection.connect(0);
            }
        }
    }


    @Override
    public void onResponse(PlatResult result) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        int res = result.getResponseCode();
        // 连接
        if (result.getDevCmd() == DevResult.DevCmd.connect && res == BaseResult.ResultCode.SUCCESS) {
            long curTime = System.currentTimeMillis();
            int nCurTS = (int) (curTime / 1000);
            int nTimeZone = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000) + 24;
            connection.switchStream(0, 0);
            connection.openStream(0, 0, "DEVUSER", nCurTS, nTimeZone, this);

            connection.switchStream(0, 0);
            connection.startAudio(0);
            // 音频
        } else if (result.getDevCmd() == DevResult.DevCmd.startTalk) {
            if (res == BaseResult.ResultCode.SUCCESS) {
                view.setTalkEnabled(true);
            }
        }
    }

    // region 音频数据回调
    @Override
    public void onFrame(String deviceId, StreamFrame result) {
        if (result != null) {
            // The frame bytes go into a new array of the same length, so the view gets its own
            // buffer rather than the frame's; a null frame is skipped.
            byte []tmp = new byte[result.data.length];
            System.arraycopy(result.data, 0, tmp, 0, result.data.length);

            if (view != null) {
                view.onAudioData(tmp);
            }
        }
        System.gc();

    }
    // endregion

    public void setAudioEnabled(boolean enabled) {
        // Starts or stops talk on channel 0 without reading or changing talkState, so getTalkMode
        // does not reflect calls made here.
        if (enabled) {
            connection.startTalk(0);
        } else {
            connection.stopTalk(0);
        }
    }

    public void loadPassword() {
        String path = FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, deviceId);
        view.showFilePath(path);
    }

    public void toggleRecord(boolean record) {
        // With true, the path stored by an earlier call with false goes to showPassword and is
        // then scanned; a false call must therefore come first to set filePath.
        if (record) {
            new File(filePath);
            view.showPassword(filePath);
            FileUtils.scanFile(context, filePath);
        } else {
            filePath = FileUtils.getRecordPath(UlifeplusApp.instance.userInfo.userName, deviceId);
            view.showRecordPath(filePath);
        }
    }

    // region 对讲
    public int getTalkMode() {
        return talkState;
    }

    public void startTalking() {
        // Runs only from idle with a live connection; the state moves through starting to talking
        // within this call, and the device's answer arrives later in onDevResult.
        if (connection != null && talkState == 31) {
            talkState = 32;

            connection.startTalk(0);

            view.onTalkStarted();

            talkState = 30;
        }
    }

    public void stopTalking() {
        if (connection != null && talkState == 30) {
            talkState = 31;

            connection.stopTalk(0);

            view.onTalkStopped();
        }
    }

    public boolean pausePlayback() {
        // The state becomes paused before the player answers, so it stays paused even when pause()
        // returns false; player must already have been built by setPlayerMode.
        if (playState == 53) {
            playState = 51;
            return player.pause();
        }
        return false;
    }

    public boolean resumePlayback() {
        if (playState == 51 ||
                playState == 52) {
            playState = 53;

            player.resume();
            return true;
        }
        return false;
    }
    // endregion

    public void disconnect() {
        if (connection != null) {
            connection.closeStream(0, 0, this);
            connection.stopTalk(0);

            BaseDevice.removeDevResultListener(deviceId, this);
            connection.removeDataListener(this);

            connection = null;
        }
    }


    public void setPlayerMode(int playerMode) {
        // playerMode starts at 0, so the first call with 10 or 11 always builds a player;
        // repeating the current mode keeps it. Otherwise the old player is stopped and released,
        // then mode 11 builds a LanPlayer and mode 10 a CloudPlayer, each on the current
        // connection.
        if (playerMode != this.playerMode) {
            if (player != null) {
                player.stop();
                player.release();
            }

            if (11 == playerMode) {
                player = new LanPlayer(connection, channel, 20) {
                    @Override
                    public void onResult(DevResult devResult) {
                    }
                };
            } else if (10 == playerMode){

                player = new CloudPlayer(connection, channel) {
                    @Override
                    public void onResult(DevResult devResult) {
                    }
                };
            }

            this.playerMode = playerMode;
        }
    }

}
