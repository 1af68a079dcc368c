/*
 * Plays a single recorded clip from a device's memory card, using the presenter cast to
 * TFPlayPresenter to fetch it. The intent selects the mode: message type 1 searches records over
 * 30 minutes from the start time, any other type plays the span from start to end directly. The
 * presenter reports the local file path through showMessage, which plays it in a VideoView; a
 * playback error deletes the file and fetches it once more. The delete button sends a start and
 * end time to the presenter, and onDestroy removes an unsaved clip before releasing the player.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.media.player.PlayerHandle;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.File;

public class TFPlayActivityCM extends TFPlayActivity {

    final int playMode = 1;
    /**
     * Permits one refetch after a playback error; cleared on first use.
     */
    boolean autoRetry = true;
    /**
     * Times from the intent in seconds; endTime minus startTime is passed as the play duration.
     */
    long startTime;
    long endTime;
    /**
     * Value 1 selects the range search instead of direct playback.
     */
    int messageType;
    @BindView(R.id.videoView)
    GosCloudVideoView mVideoView;

    @BindView(R.id.video_view)
    VideoView video_view;

    /**
     * Path of the last clip received; replayed by onResume and deleted on a playback error.
     */
    String videoPath;

    /**
     * No end time is put here, so handleIntent falls back to 20 seconds after the start time.
     */
    public static void startForMessage(Activity activity, String deviceUid, int decodeChannel, long startTime, int messageType) {
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        intent.putExtra("EXTRA_DEC_CHN", decodeChannel);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("MESSAGE_TYPE", messageType);
        // Request code 101; the caller gets RESULT_OK when setLoading(true) closes this screen.
        activity.startActivityForResult(intent, 101);
    }

    /**
     * No MESSAGE_TYPE is put, so messageType stays 0 and the exact span from start to end is
     * played.
     */
    public static void startForRange(Activity activity, String deviceUid, int decodeChannel, long startTime, long endTime) {
        Intent intent = new Intent(activity, TFPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        intent.putExtra("EXTRA_DEC_CHN", decodeChannel);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tf_play_activity;
    }

    @Override
    public void showMessageRes(int res) {
        // Every message except no_sd_title shows a one-button dialog; no_sd_title uses its own
        // layout. Both close the screen when confirmed.
        if (res != R.string.no_sd_title) {
            DialogUtils.showDialog(this, -1, res, false,
                    -1, null, -1, null, R.string.yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
            View noSdFormatSDView = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button sureBtn = (Button) noSdFormatSDView.findViewById(R.id.tv_no_sd_sure_btn);
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setView(noSdFormatSDView);
            dialog.show();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        this.startTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0l);
        // When an extra is absent, the start defaults to 0 and the end to 20 seconds after the start.
        this.endTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", this.startTime + 20l);

        // A missing type reads as 0, which means direct playback.
        this.messageType = intent.getIntExtra("MESSAGE_TYPE", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Device device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        if (device != null) {
            setTitleText(device.deviceName);
        }
        // The presenter is initialised before any playback request below.
        presenter.init();

        video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                // Acts only when a path was received and its file exists: the bad file is deleted
                // and, once, loading is shown and the same request is sent again.
                if (!TextUtils.isEmpty(videoPath)) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        file.delete();
                        if (autoRetry) {
                            autoRetry = false;
                            showLoading();
                            if (messageType != 1) {
                                presenter.startPlayback(startTime, endTime - startTime);
                            } else if (messageType == 1) {
                                // 30 * 60 = 1800 seconds after the start time.
                                presenter.queryRecordsInRange(startTime, startTime + 30 * 60);//查询连续范围录像
                            }
                        }

                    }
                }
                // Returning false leaves the error unhandled, so VideoView's own error handling
                // still runs.
                return false;
            }
        });

        // Initial load; the presenter answers through showMessage.
        if (messageType != 1) {
            showLoading();
            presenter.startPlayback(startTime, endTime - startTime);
        } else if (messageType == 1) {
            presenter.queryRecordsInRange(startTime, startTime + 30 * 60);//查询连续范围录像
        }
    }


    @Override
    public void showMessage(String msg) {
        // msg is the local clip path; an empty one means the fetch failed and shows a toast.
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            videoPath = msg;
            video_view.setVideoPath(msg);
            // Seeking to 0 makes a replay from onResume start at the beginning.
            video_view.seekTo(0);
            video_view.requestFocus();
            video_view.start();
        } else {
            showToast(R.string.failed_get_video);
        }
    }

    @Override
    public void setLoading(boolean recording) {
        hideLoading();
        if (recording) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public PlayerHandle getPlayer() {
        // The presenter draws through this view's handle.
        return mVideoView;
    }

    @OnClick({R.id.iv_delete, R.id.iv_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                final android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(TFPlayActivityCM.this);
                DeviceManager.getInstance().getDevice(presenter.deviceId);
                alertDialog.setTitle(R.string.notice_care);
                alertDialog.setMessage(R.string.delete_confirm);
                alertDialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoading();
                        long[] mSelectedRecord = new long[2];
                        // In range mode the times come from the presenter's start and end fields;
                        // otherwise the intent times are used.
                        if (messageType == 1) {
                            mSelectedRecord[0] = ((TFPlayPresenter) presenter).startTime;
                            mSelectedRecord[1] = ((TFPlayPresenter) presenter).endTime;
                        } else {
                            mSelectedRecord[0] = startTime;
                            mSelectedRecord[1] = endTime;
                        }
                        presenter.deleteRecords(mSelectedRecord);
                    }
                });
                alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //关闭
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
                break;
            case R.id.iv_download:
                presenter.onDownloadComplete();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // A clip not marked saved is deleted before the player is released.
            if (!((TFPlayPresenter) presenter).saved) {
                presenter.deleteSavedFile();
            }

            presenter.releasePlayer();
        }
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume videoPath is still empty, so this only replays a clip after
        // returning to the screen.
        if (!TextUtils.isEmpty(videoPath)) {

            showMessage(videoPath);
        }
    }
}
