/*
 * Runs a live camera view screen on top of PlayActivity. It sets the talk mode and echo
 * cancellation from the device, then wires the portrait buttons and two overlay button bars. After
 * the views are built it registers for platform results and asks the device for its info and
 * pairing status. Replies in onDevResult can redirect to pairing, show a low-battery notice once,
 * or, for own devices, query for a newer version; onResult may then start an update, which
 * handler2 re-sends every 3 seconds while isUpdating holds and showUpdateResult tracks until it
 * ends. onDestroy removes the callback and drops queued messages.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import common.util.log.core.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.api.bean.NewerVersion;
import com.obravia.platform.api.callback.ResultCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryNewerVersion;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.result.CheckDoorCamStatusResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.DevResult.DevCmd;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.SetUpdateResult;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.common.AppConstants;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.AddDoorbellChildActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.UpdateProgressDialog;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoConfig;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Implements ResultCallback so PlatformModule can deliver onResult; initViews registers it and
 * onDestroy removes it.
 */
public class PlayActivityCM extends PlayActivity implements ResultCallback {

    //是否已经配对过
    boolean isPaired = false;
    @BindView(R.id.iv_cloud_ad)
    ImageView mImageViewCloudAd;
    /**
     * Time of the last setLoadingVisible(true). onBackPressed handles a back press within 10 s of
     * it specially. It starts at 0, so before the first enable that window has long passed.
     */
    long enableTimeMillis;
    /**
     * 横屏状态时的容器
     */
    @BindView(R.id.ll_horizontal_container)
    LinearLayout mLlHorizontalContainer;
    /**
     * 横屏状态时的触发按钮栏
     */
    @BindView(R.id.ll_vertical_container)
    LinearLayout mLlVerticalContainer;
    /**
     * 录像按钮
     */
    @BindView(R.id.sb_record)
    StateButton mSbRecord;
    /**
     * Per-screen guard so this activity shows the low-battery dialog at most once;
     * AppConstants.showBatteryLowNotice is a second guard that is shared.
     */
    boolean showBatteryNotice = true;
    /**
     * Update prompt built by showUpdateDialog; each new prompt replaces and dismisses the previous
     * one.
     */
    Dialog updateDialog;
    private Dialog pairDialog;
    /**
     * Reply from the last queryNewerVersion, set in onResult. showUpdateDialog, handler2 and the
     * cancel-update click read its fields, so each of them depends on onResult having run first.
     */
    private NewerVersion updateInfo;
    /**
     * Created on the first progress report of 0 or of 100 and above, then reused for later
     * reports.
     */
    private UpdateProgressDialog progressDialog;
    /**
     * Created on the first report of code 4 or 5 and reused after that.
     */
    private Dialog downloadSuccessDialog;
    /**
     * Message code for the delayed setUpdate re-send; messages are queued and removed by this
     * value.
     */
    private final int progressMessageWhat = 100;
    /**
     * Handler created without an explicit looper, so it runs on the thread that builds the
     * activity.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This runs only while an update is in progress. It re-issues setUpdate with the
            // same URL and port, so a message left over from a stopped update does nothing.
            if (msg.what == progressMessageWhat && isUpdating) {
                Device device = mMutilViewPlayView.getSingleView().getDevice();
                if (device != null) {
                    device.getConnection().setUpdate(presenter.channel, updateInfo.upsIp, updateInfo.upsPort);
                }
            }
        }
    };
    /**
     * Set when an update is requested and cleared when the update fails, is cancelled, or its
     * progress dialog is dismissed. It gates the re-sends in handler2 and decides whether
     * dismissing the update prompt finishes the activity.
     */
    private boolean isUpdating = false;

    /**
     * The version name is appended to the label's existing text. The description puts the firmware
     * text first, then the app text: fwDes "A" and appDes "B" give "A\nB", and an empty fwDes
     * gives just "B".
     */
    private void showUpdateDialog() {
        // Dismissing an earlier prompt runs its dismiss listener, which finishes the activity
        // unless an update is already under way.
        if (null != updateDialog) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        updateDialog = new Dialog(this, R.style.loading_dialog);
        updateDialog.setContentView(R.layout.activity_update);
        // Back cancels the prompt, which counts as a dismissal and so finishes the activity;
        // touches outside the prompt are ignored.
        updateDialog.setCancelable(true);
        updateDialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(updateInfo.newVersion)) {
            ((TextView) updateDialog.findViewById(R.id.tv_versionName)).append(updateInfo.newVersion);
        }

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(updateInfo.fwDes)) {
            builder.append(updateInfo.fwDes + "\n");
        }
        if (!TextUtils.isEmpty(updateInfo.appDes)) {
            builder.append(updateInfo.appDes);
        }
        ((TextView) updateDialog.findViewById(R.id.tv_updateContent)).setText(builder.toString());

        updateDialog.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayActivityCM.this.updateDialog.dismiss();
                handler2.removeMessages(progressMessageWhat);
                // isUpdating is set in the same click, so the dismiss listener finds it true and
                // keeps the activity open.
                isUpdating = true;
                Device device = mMutilViewPlayView.getSingleView().getDevice();
                if (device != null) {
                    // The loading indicator stays up until onDevResult receives the setUpdate
                    // reply.
                    showLoading();
                    device.getConnection()
                            .setUpdate(presenter.channel, updateInfo.upsIp, updateInfo.upsPort);
                }
            }
        });
        updateDialog.findViewById(R.id.btn_nextTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining leaves isUpdating false, so the dismiss listener below closes the
                // activity.
                PlayActivityCM.this.updateDialog.dismiss();
            }
        });
        // A dismissal ends this activity unless the update button started an update.
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isUpdating) finish();
            }
        });
        updateDialog.show();
    }

    /**
     * A color matrix with saturation 0 draws an icon in grays. The enable helpers apply it to
     * disabled buttons and pass null to clear it.
     */
    private ColorFilter createGrayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorFilter filter = new ColorMatrixColorFilter(matrix);
        return filter;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // fullDuplex is decided here and read later by initViews, initTalkButton and
        // showVerticalControls. Echo cancellation is configured before EchoCancel.init. Without a
        // known device the activity closes.
        Device device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        if (device != null) {

            // Both conditions must hold, support and the device's own setting; if either is false,
            // talking works by press and release through onTouch.
            fullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            EchoConfig.enabled = fullDuplex;
            EchoConfig.configure(fullDuplex, device.deviceSfwVer);
            EchoCancel.init(UlifeplusApp.instance);
            presenter.device = device;
            // For multi-split devices the sub device is looked up by the channel the presenter
            // already holds.
            if (device.isMultiSplit) {
                presenter.subDevice = device.findSubDeviceByChannel(presenter.channel);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        int speakBtnWidth = getResources().getDimensionPixelOffset(R.dimen.w_170px);
        int ordinaryBtnWidth = getResources().getDimensionPixelOffset(R.dimen.w_120px);

        // Only half duplex replaces the speaker label here.
        if (!fullDuplex) {
            mSbSpeaker.setText(getString(R.string.speak_normal));
        }

        mSbSpeaker.setImageLayout(speakBtnWidth, 6, -2);
        mSbAudio.setImageLayout(ordinaryBtnWidth, 6, -2);
        mSbCapture.setImageLayout(ordinaryBtnWidth, 6, -2);

        mSbRecord.setImages(R.drawable.slt_play_record_off, R.drawable.slt_play_record_on);
        mSbRecord.setImageLayout(ordinaryBtnWidth, 6, -2);
        mSbRecord.setText(R.string.record);
        mSbRecord.setNeedLoading(false);

        int color = getResources().getColor(android.R.color.darker_gray);
        mSbSpeaker.setTextColor(color);
        mSbAudio.setTextColor(color);
        mSbRecord.setTextColor(color);
        mSbCapture.setTextColor(color);
        mSbRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes presenter.setRecording the result of comparing the current
                // record status with 40. showVerticalControls uses the same test to select the
                // landscape record button.
                int recordStatus = mMutilViewPlayView.getSingleView().getRecordStatus(); // 获取录像状态
                presenter.setRecording(recordStatus == 40);
            }
        });

        // Requests go out only when the single view has a device. Device info is requested only
        // for own devices, because onDevResult acts on getDevInfo only for those; the pairing
        // check is sent for every device.
        Device device = mMutilViewPlayView.getSingleView().getDevice();
        if (null != device) {
            PlatformModule.getInstance().addCallback(this);
            PlatformModule.getInstance().getCloudSetMenuInfo(presenter.deviceId);
            if (device.isOwn) {
                mMutilViewPlayView.getSingleView().getDevice().getConnection()
                        .getDevInfo(presenter.channel);
            }
            mMutilViewPlayView.getSingleView().getDevice().getConnection()
                    .checkDoorCamStatus(presenter.channel);
        }

    }

    @Override
    public void onResult(PlatResult result) {
        // Only a successful newer-version reply is handled; every other platform result is ignored
        // here.
        if (result.getCmd() == PlatResult.PlatCmd.queryNewerVersion &&
                result.getResponseCode() == 0) {
            updateInfo = ((QueryNewerVersion) result).getNewerVersion();
            // When isForce is 1, the update starts at once with no prompt. Otherwise a newer
            // version is offered through showUpdateDialog only while the shared needUpdatePrompt
            // flag is set, and the flag is cleared first so later replies do not prompt again.
            if (updateInfo.hasNewer && updateInfo.isForce == 1) {
                //强制更新
                isUpdating = true;
                Device device = mMutilViewPlayView.getSingleView().getDevice();
                if (device != null) {
                    showLoading();
                    device.getConnection()
                            .setUpdate(presenter.channel, updateInfo.upsIp, updateInfo.upsPort);
                }
            } else if (updateInfo.hasNewer && UlifeplusApp.needUpdatePrompt) {
                UlifeplusApp.needUpdatePrompt = false;
                showUpdateDialog();
            }
        }
    }

    @Override
    public void onDevResult(DevResult result) {
        // The base class handles every reply first; the branches below add this screen's
        // reactions.
        super.onDevResult(result);
        Device device = presenter.device;
        DevCmd devCmd = result.getDevCmd();
        int code = result.getResponseCode();
        // Status 1 records the pairing, which turns off the battery notice below. Status 2 opens
        // AddDoorbellChildActivity with 3 and this device id, then closes the player. Other
        // statuses and failed replies change nothing.
        if (DevCmd.checkDoorCamStatus == devCmd) {
            if (code == 0) {
                CheckDoorCamStatusResult checkDoorCamStatusResult = (CheckDoorCamStatusResult) result;
                if (checkDoorCamStatusResult.getStatus() == 1) {
                    isPaired = true;
                    if (pairDialog != null && !pairDialog.isShowing()) {
                    }
                } else if (checkDoorCamStatusResult.getStatus() == 2) {
                    Logger.log("no_pair", "no_pair");
                    AddDoorbellChildActivity.start(this, 3, presenter.deviceId);
                    finish();
                }
            }
        } else if (DevCmd.getBatteryLevel == devCmd) {
            if (code == 0 && !isPaired) {//已配对，就不显示电量不足
                GetBatteryLevelResult batteryLevelResult = (GetBatteryLevelResult) result;
                int batteryLevel = batteryLevelResult.getLevel();
                Logger.log("PlayActivity", "batteryLevel=" + batteryLevel);
                VideoPlayView view = mMutilViewPlayView.getSingleView();
                // The dialog needs all four conditions: level below 10, the shared flag, live
                // playback and this screen's flag. Both flags are cleared once it shows. For
                // example, level 8 while playing shows it, and a later reply with level 5 shows
                // nothing.
                if(batteryLevel < 10 && AppConstants.showBatteryLowNotice
                        && view.isPlaying() && showBatteryNotice) {
                    showBatteryNotice = false;
                    final Dialog batteryDialog = new Dialog(this, R.style.loading_dialog);
                    batteryDialog.setContentView(R.layout.dialog_not_wifi_notice);
                    ((TextView) batteryDialog.findViewById(R.id.tv_tag_msg)).setText(R.string.door_bell_battery_low_notice1);
                    batteryDialog.setCanceledOnTouchOutside(false);
                    // It cannot be cancelled or closed by an outside touch, so only the confirm
                    // button closes it.
                    batteryDialog.setCancelable(false);
                    batteryDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (batteryDialog != null) {
                                batteryDialog.dismiss();
                            }
                        }
                    });
                    batteryDialog.show();
                    AppConstants.showBatteryLowNotice = false;
                }
            }
        } else if (DevCmd.getDevInfo == devCmd &&
                null != device && device.isOwn) {
            if (code == 0) {
                GetDevInfoResult result1 = (GetDevInfoResult) result;
                DevInfo info = result1.getDevInfo();
                if (null != device && device.productType == 2 && info.softwareVersion != null) {
                    String[] split = info.softwareVersion.split("\\.");

                    PlatformModule.getInstance().queryNewerVersion(presenter.deviceId, split[0], split[1], split[3], split[2], info.hardwareVersion);
                }
            }
        } else if (DevCmd.setUpdate == devCmd &&
                null != device && device.isOwn) {
            // Every setUpdate reply ends the loading shown when the request went out. On failure,
            // dismissing the progress dialog also runs its listener, which clears isUpdating and
            // the pending re-sends.
            hideLoading();
            if (code == 0) {
                SetUpdateResult result1 = (SetUpdateResult) result;
            } else {
                showToast(getString(R.string.sofe_update_request_failed));
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } else if (DevCmd.cancelUpdate == devCmd &&
                null != device && device.isOwn) {
            // The activity closes after any cancelUpdate reply; a failure code is first shown as a
            // message.
            hideLoading();
            if (code != 0) {
                showToast(ErrorMessages.getMessage(code));
            }
            finish();
        }
    }

    /**
     * isRecording true means start and false means stop. The return value tells whether the start
     * succeeded or, on a stop, whether anything was recorded.
     */
    @Override
    public boolean startRecord(boolean isRecording, String path, boolean unClick) {
        boolean isValid = false;
        // The record button's loading state follows the request before the outcome is known.
        mSbRecord.setLoading(isRecording);
        if (isRecording) {// 按下录像按钮

            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            isValid = mMutilViewPlayView.getSingleView().startRecord(path);//开始录像
            // The landscape record button stays selected only if starting succeeded.
            mIbtnPlayRecord.setSelected(isValid);
            if (!isValid) {
                showToast(getString(R.string.record_start_failed));
            }

        } else {// 松开录像按钮
            mIbtnPlayRecord.setSelected(false);

            boolean shouldToast = true;
            // A stop counts as valid only if the recorded time is above 0. The sound and the
            // save-path message appear only for a valid stop not flagged unClick; a record time of
            // 0 gives no message and returns false.
            isValid = mMutilViewPlayView.getSingleView().getRecordTime() > 0 ? true : false;
            mMutilViewPlayView.getSingleView().stopRecord();
            Logger.log("showRecordView", "unClick=" + unClick + "   isValid=" + isValid);
            if (unClick || !isValid) {
                shouldToast = false;
            }

            if (shouldToast) {
                soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
                showToast(getString(R.string.save_video_path) + path);
            }
        }
        return isValid;
    }

    /**
     * In landscape each overlay bar flips on its own, so a shown bar is hidden and a hidden bar is
     * shown. In portrait only the base behavior runs.
     */
    @Override
    public void toggleControls() {
        super.toggleControls();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            if (isHorizontalShown()) {
                hideHorizontalControls();
            } else {
                showHorizontalControls();
            }
            if (isVerticalShown()) {
                hideVerticalControls();
            } else {
                showVerticalControls();
            }
        }
    }

    /**
     * Codes fall into two ranges. A code of 0, or of 100 or more, is progress; any other code ends
     * the update. Progress of 100 or more is displayed minus 100, so 150 shows 50 of 100.
     */
    @Override
    public void showUpdateResult(int progress) {
        if (progress == 0 || progress >= 100) {
            if (progressDialog == null) {
                progressDialog = new UpdateProgressDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
                // The divider and cancel button are hidden, and Back or an outside touch cannot
                // close the dialog, so it closes only through dismiss calls in this class.
                progressDialog.findViewById(R.id.view_line).setVisibility(View.GONE);
                progressDialog.findViewById(R.id.btn_cancel_update).setVisibility(View.GONE);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Every dismissal stops the re-send loop, including those in the ending
                        // branch below and in onDevResult.
                        handler2.removeMessages(progressMessageWhat);
                        isUpdating = false;
                    }
                });
                progressDialog.setOnCancelUpdateClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog.dismiss();
                        handler2.removeMessages(progressMessageWhat);
                        isUpdating = false;
                        Device device = mMutilViewPlayView.getSingleView().getDevice();
                        if (device != null) {
                            showLoading();
                            // cancelUpdate uses the same address as setUpdate; its reply in
                            // onDevResult closes the activity.
                            device.getConnection()
                                    .cancelUpdate(presenter.channel, updateInfo.upsIp, updateInfo.upsPort);
                        }
                    }
                });
            }
            // While an update is running, each progress report reopens the dialog and queues one
            // re-send of setUpdate 3 s later. Clearing isUpdating, or removing
            // progressMessageWhat, stops those re-sends.
            if (isUpdating) {
                progressDialog.show();
                handler2.sendEmptyMessageDelayed(progressMessageWhat, 3000);
            }
            if (progress == 0) {
                progressDialog.setProgress(progress, 100);
            } else {
                // Code 130 moves on from the progress already shown. With 40 shown it becomes 145
                // and shows 45. With 20 shown it stays 130 and shows 30. With 95 shown it becomes
                // 200, is capped at 198 and shows 98.
                if (progress == 130) {
                    int tempProgress = progressDialog.getProgress();
                    if (tempProgress >= 30) {
                        progress = tempProgress + 105;
                    }
                    if (progress > 198) {
                        progress = 198;
                    }
                }
                progressDialog.setProgress(progress - 100, 100);
            }
        } else {
            // Any code outside the progress range ends the update: isUpdating is cleared and the
            // progress dialog closed before the code picks a message. Codes 4 and 5 call
            // clearDevCap and show the success dialog; a code such as 7, or a negative code,
            // closes the dialog with no message.
            isUpdating = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (progress == 1) {
                showToast(getString(R.string.update_dev_soft_param_error));
            } else if (progress == 2) {
                showToast(getString(R.string.update_dev_soft_thread_error));
            } else if (progress == 3) {
                showToast(getString(R.string.update_dev_soft_check_error));
            } else if (progress == 4 || progress == 5) {
                Device device = mMutilViewPlayView.getSingleView().getDevice();
                if (device != null) {
                    device.clearDevCap();
                }

                if (null == downloadSuccessDialog) {
                    downloadSuccessDialog = new Dialog(this, R.style.loading_dialog);
                    downloadSuccessDialog.setContentView(R.layout.item_down_load_success_dialog);
                    downloadSuccessDialog.setCancelable(false);
                    downloadSuccessDialog.setCanceledOnTouchOutside(false);

                    downloadSuccessDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming opens MainActivityCM and closes this screen; the dialog
                            // cannot be closed any other way.
                            downloadSuccessDialog.dismiss();
                            PlayActivityCM.this.startActivity(new Intent(PlayActivityCM.this, MainActivityCM.class));
                            finish();
                        }
                    });
                }
                downloadSuccessDialog.show();
            }
        }
    }

    /**
     * While the speaker is on, the play area ignores taps and both overlay bars are hidden;
     * turning the speaker off restores both.
     */
    @Override
    public void setSpeakerOn(boolean isSpeakerOn) {
        super.setSpeakerOn(isSpeakerOn);
        if (isSpeakerOn) {
            mRlPlay.setClickable(false);
            hideHorizontalControls();
            hideVerticalControls();
        } else {
            mRlPlay.setClickable(true);
            showHorizontalControls();
            showVerticalControls();
        }
    }

    @Override
    public void showSnapshot(String path) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        float curVolumn = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // The capture sound follows the voice-call stream volume: a current volume of 3 out of a
        // maximum of 6 plays at 0.5 on both channels.
        float ratio = curVolumn / maxVolumn;
        soundPool.play(captureSoundId, ratio, ratio, 0, 0, 1);

        mSbCapture.setLoading(false);
        mMutilViewPlayView.getSingleView().displaySnapshot(path);
        FileUtils.scanFile(this, path);
        showToast(getString(R.string.save_pic_path) + path);
    }

    /**
     * The flag enables or disables every portrait button and both landscape bars together, and
     * disabled landscape icons turn gray. Each enable also restarts the 10-second back-press
     * window used by onBackPressed.
     */
    @Override
    public void setLoadingVisible(boolean recording) {
        super.setLoadingVisible(recording);
        mSbAudio.setEnabled(recording);
        mSbSpeaker.setEnabled(recording);
        mSbRecord.setEnabled(recording);
        mSbCapture.setEnabled(recording);
        setHorizontalAudioEnabled(recording);
        setVerticalButtonsEnabled(recording);
        if (recording) {
            enableTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * 底部工具栏 横屏显示出来的状态下的语音按钮
     */
    void setAudioIcon(int mode) {
        // Mode 0 forces the silenced icon and mode 1 the sound icon. Any other value, such as 2
        // from the full-duplex talk button, reads the view's audio status and shows the silenced
        // icon when it is 31.
        ImageView btnAudio = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_audio);
        switch (mode) {
            case 0:
                btnAudio.setImageResource(R.drawable.slt_landscape_silence_bg);
                break;

            case 1:
                btnAudio.setImageResource(R.drawable.slt_landscape_sound_bg);
                break;

            default:
                // 根据实际设备状态来切换图标
                btnAudio.setImageResource(mMutilViewPlayView.getSingleView().getAudioStatus() == 31 ? R.drawable.slt_landscape_silence_bg // 设备音频禁止状态，则显示为禁止的声音图标
                        : R.drawable.slt_landscape_sound_bg);// 开启状态，显示声音图标
                break;
        }

    }

    /**
     * Overridden with an empty body, so calls from the base class change nothing on this screen.
     */
    @Override
    public void setOverlayVisible(boolean recording) {
    }

    /**
     * 横屏状态下滑动条中声音按钮的状态 true：可点击 false：不可点击
     */

    public void setHorizontalAudioEnabled(boolean isEnabled) {
        // A null filter clears any gray left from an earlier disable.
        ColorFilter filter = null;
        if (!isEnabled) {
            filter = createGrayFilter();
        }
        ImageView btnLandscapeAudio = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_audio);
        btnLandscapeAudio.setEnabled(isEnabled);
        btnLandscapeAudio.setColorFilter(filter);
    }

    /**
     * In half duplex, a talk status report with progress 100 stops talking through the presenter.
     * Full duplex removes the listener, because the talk button in showVerticalControls toggles
     * talking instead.
     */
    @Override
    protected void initTalkButton() {
        super.initTalkButton();
        if (fullDuplex) {
            mTalkStatusView.setOnTalkStatusListener(null);
        } else {
            mTalkStatusView.setOnTalkStatusListener(new TalkSendStatusView.OnTalkStatusListener() {
                @Override
                public void onTalkStatus(int progress, int status) {
                    if (100 == progress) {
                        presenter.setTalking(false);
                    }
                }
            });
        }
    }

    /**
     * Applies one enabled state and one gray filter to the record, talk and snapshot buttons of
     * the vertical bar.
     */
    public void setVerticalButtonsEnabled(boolean isEnabled) {
        ColorFilter filter = null;
        if (!isEnabled) {
            filter = createGrayFilter();
        }

        ImageView btnLandscapeRecord = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_record);
        ImageView btnLandscapeTalk = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_talk);
        ImageView btnLandscapeSnaphot = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_snapshot);

        btnLandscapeRecord.setEnabled(isEnabled);
        btnLandscapeTalk.setEnabled(isEnabled);
        btnLandscapeSnaphot.setEnabled(isEnabled);

        btnLandscapeRecord.setColorFilter(filter);
        btnLandscapeTalk.setColorFilter(filter);
        btnLandscapeSnaphot.setColorFilter(filter);
    }

    @Override
    protected void autoRotate() {
        // do nothing
    }

    /**
     * Loads the ad image from the URL string resource with memory and disk caching both off, so
     * each call fetches it again. Clicking it opens PackageOrderActivityCM for this device, and
     * onPlayResumed hides it.
     */
    @Override
    public void refreshMenu() {
        Glide.with(this)
                .load(getString(R.string.cloud_ad_image_url))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageViewCloudAd);
        mImageViewCloudAd.setVisibility(View.VISIBLE);
        mImageViewCloudAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageOrderActivityCM.start(PlayActivityCM.this, presenter.deviceId);
            }
        });
    }

    @Override
    public void onPlayResumed() {
        mImageViewCloudAd.setVisibility(View.GONE);
    }


    /**
     * A back press within 10 s of the last enable goes to MainActivityCM with extra type 1003
     * instead of the base behavior. Pressed 4000 ms after enabling, 4000 < 10000 takes that path;
     * pressed 12000 ms after, it falls through to the base behavior.
     */
    @Override
    public void onBackPressed() {
        long curTimeMillis = System.currentTimeMillis();
        if (curTimeMillis - enableTimeMillis < 10 * 1000) {
            Intent intent = new Intent(this, MainActivityCM.class);
            intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1003);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler2) {
            // This drops queued re-sends so that no setUpdate follows destruction.
            handler2.removeCallbacksAndMessages(null);
        }
        // Removes the platform callback registered in initViews, so results stop reaching a
        // destroyed activity.
        PlatformModule.getInstance().removeCallback(this);
    }

    /**
     * Handles press and release for the landscape talk button and any other view using this
     * listener. On press, if talking is not yet on, any run of this activity posted to handler is
     * removed. On release, if talking is on, that run is posted again for 3 s later.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (view.getId() == R.id.btn_landscape_talk) {
                    view.setPressed(true);
                    setAudioIcon(0); // 说话之前先设置语音按钮为关闭状态
                }
                if (!presenter.talkEnabled) {
                    mSbSpeaker.setText(getString(R.string.speak_pressed));
                    handler.removeCallbacks(this);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (view.getId() == R.id.btn_landscape_talk) {
                    view.setPressed(false);
                    setAudioIcon(1);
                }
                if (presenter.talkEnabled) {
                    mSbSpeaker.setText(getString(R.string.speak_normal));
                    handler.postDelayed(this, 3000L);
                }
                break;
        }
        return super.onTouch(view, event); // 传递给默认的响应函数
    }

    /**
     * 横屏是否显示
     */
    public boolean isHorizontalShown() {
        // isShown also needs the view attached and every ancestor visible, so it can be false even
        // after setVisibility(VISIBLE).
        return mLlHorizontalContainer.isShown();
    }

    /**
     * 竖屏底部按钮是否显示
     */
    public boolean isVerticalShown() {
        // Follows the same isShown rule as isHorizontalShown.
        return mLlVerticalContainer.isShown();
    }

    /**
     * 显示横屏按钮
     */
    public void showHorizontalControls() {
        mLlHorizontalContainer.setVisibility(View.VISIBLE);

        final ImageView audioButton = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_audio);
        ImageView backPlayButton = (ImageView) mLlHorizontalContainer.findViewById(R.id.btn_landscape_backPlayMode);
        // The back-play button is hidden and the audio button's right margin set only while that
        // button is not yet GONE, so this layout change happens once.
        if (backPlayButton.getVisibility() != View.GONE) {
            backPlayButton.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) audioButton.getLayoutParams();
            layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.w_58px);
        }
        // 根据实际设备状态来切换图标
        audioButton.setImageResource(mMutilViewPlayView.getSingleView().getAudioStatus() == 31 ? R.drawable.slt_landscape_silence_bg // 设备音频禁止状态，则显示为禁止的声音图标
                : R.drawable.slt_landscape_sound_bg);// 开启状态，显示声音图标

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes setAudioOn whether the status is 31, then redraws the icon from
                // the status read right after the call.
                presenter.setAudioOn(mMutilViewPlayView.getSingleView().getAudioStatus() == 31);
                audioButton.setImageResource(mMutilViewPlayView.getSingleView().getAudioStatus() == 31 ? R.drawable.slt_landscape_silence_bg // 设备音频禁止状态，则显示为禁止的声音图标
                        : R.drawable.slt_landscape_sound_bg);// 开启状态，显示声音图标

            }
        });
    }

    /**
     * 显示横屏时的按钮,并设置按钮的状态以及对应的行为
     */
    public void showVerticalControls() {
        // The bar is rewired on every show, so the talk button matches the current duplex mode and
        // talk state.
        mLlVerticalContainer.setVisibility(View.VISIBLE);

        final ImageView recordButton = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_record);
        final ImageView talkButton = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_talk);
        ImageView snapshotButton = (ImageView) mLlVerticalContainer.findViewById(R.id.btn_landscape_snapshot);

        recordButton.setSelected(mMutilViewPlayView.getSingleView().getRecordStatus() == 40);//是否正在录像

        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.setRecording(mMutilViewPlayView.getSingleView().getRecordStatus() == 40);
                recordButton.setSelected(mMutilViewPlayView.getSingleView().getRecordStatus() == 40);
            }
        });

        // In full duplex a click toggles talking and the button's selection, and the touch
        // listener is cleared. In half duplex the click listener is removed and onTouch handles
        // press and release.
        if (fullDuplex) {
            talkButton.setImageResource(R.drawable.slt_call_bg);
            talkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("OnClick", "isTalk=" + presenter.talkEnabled);
                    if (presenter.talkEnabled) {
                        v.setSelected(false);
                        presenter.setTalking(false);
                    } else {
                        v.setSelected(true);
                        presenter.setTalking(true);
                        setAudioIcon(2);
                    }
                }
            });
            talkButton.setOnTouchListener(null);
            if (presenter.talkEnabled) {
                talkButton.setSelected(true);
            } else {
                talkButton.setSelected(false);
            }
        } else {
            talkButton.setOnClickListener(null);
            talkButton.setOnTouchListener(this);
        }

        snapshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the portrait capture button, so both buttons share one capture path.
                mSbCapture.performClick();
            }
        });
    }

    public void hideHorizontalControls() {
        // GONE also removes the bar from layout, so it no longer takes up space.
        mLlHorizontalContainer.setVisibility(View.GONE);
    }

    public void hideVerticalControls() {
        mLlVerticalContainer.setVisibility(View.GONE);
    }
}
