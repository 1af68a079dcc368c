/*
 * Shows a camera's live video with its controls, turning user actions into presenter calls while
 * the presenter reports back through the view callbacks. handleIntent stores the device and the
 * full-duplex choice in the presenter, and initViews depends on them: it builds the widgets,
 * sounds and headset receiver, then starts the presenter. onDestroy releases what initViews
 * created. Talk, audio, recording, snapshots and stream quality all act on the single view of the
 * MultiVideoPlayView, while presenter flags such as talkEnabled and audioEnabled hold the user's
 * choices. The control bar hides itself: the activity is its own Runnable, posted to the
 * main-thread handler after hideDelayMs, and run() hides the bars or adjusts the layout flags by
 * screen type.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.LocationUtils;
import com.zaldefen.ulifeplus.util.ScreenUtils;
import com.zaldefen.ulifeplus.views.EnableLinearLayout;
import com.zaldefen.ulifeplus.views.PtzWheelView;
import com.zaldefen.ulifeplus.views.StateButton;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.zaldefen.ulifeplus.views.VideoErrorDialog;
import com.zaldefen.ulifeplus.views.VideoQualityView;
import com.icare.echo.EchoCancel;
import com.icare.echo.EchoManager;
import com.icare.echo.HeadsetReceiver;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.List;

import common.util.log.core.Logger;

/**
 * Description: 视频播放视图
 */
public class PlayActivity extends BaseActivity<PlayPresenter> implements View.OnTouchListener, MultiVideoPlayView.OnAddDevPlayListener,
        PlayContract.View2, PtzWheelView.OnPtzEventListener, Runnable {

    /**
     * 启动方式
     *
     * @param activity 界面
     * @param deviceId 设备信息
     */
    public static void start(Activity activity, String deviceId) {
        // Delegates with channel 0 as the default.
        start(activity, deviceId, 0);
    }

    /**
     * 启动方式
     *
     * @param activity 界面
     * @param deviceId 设备信息
     */
    public static void start(Activity activity, String deviceId, int channel) {
        // Launches PlayActivityCM, not this class directly; the device id and channel travel as
        // the extras EXTRA_DEVICE_ID and EXTRA_DEC_CHN.
        Intent intent = new Intent(activity, PlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        activity.startActivity(intent);

    }

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;

    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;

    /**
     * Holds the video views; nearly every playback action in this class goes through its
     * getSingleView(), and getScreenType() (10 or 11) selects layout behaviour throughout.
     */
    @BindView(R.id.mutil_view_play_view)
    MultiVideoPlayView mMutilViewPlayView;

    @BindView(R.id.fl_play_bottom_content)
    FrameLayout mFlPlayBottomContent;

    @BindView(R.id.sb_audio)
    StateButton mSbAudio;

    @BindView(R.id.sb_capture)
    StateButton mSbCapture;

    @BindView(R.id.sb_speaker)
    StateButton mSbSpeaker;

    @BindView(R.id.ibtn_play_back_file)
    ImageButton mIbtnPlayBackFile;

    @BindView(R.id.ll_play_speak_content)
    LinearLayout mLlPlaySpeakContent;

    @BindView(R.id.ll_play_record)
    EnableLinearLayout mLlPlayRecord;

    @BindView(R.id.ibtn_play_record)
    ImageButton mIbtnPlayRecord;

    @BindView(R.id.ll_play_ptz)
    EnableLinearLayout mLlPlayPtz;

    @BindView(R.id.ll_video_quality)
    EnableLinearLayout mLlVideoQuality;

    @BindView(R.id.ll_play_callback)
    EnableLinearLayout mLlPlayCallback;

    @BindView(R.id.ibtn_play_ptz)
    ImageButton mIbtnPlayPtz;

    @BindView(R.id.ll_ptz_rooter)
    LinearLayout mLlPtzRooter;

    /**
     * PTZ wheel; its direction events reach onPtzEvent because initViews registers this activity
     * as the listener.
     */
    @BindView(R.id.rl_play_ptz_content)
    PtzWheelView mRlPlayPtzContent;

    /**
     * Talk overlay that setTalking and onDevResult switch between talking, waiting and hidden.
     */
    @BindView(R.id.talk_status_view)
    TalkSendStatusView mTalkStatusView;

    @BindView(R.id.iv_soothingMusic)
    ImageView mIvSoothingMusic;

    @BindView(R.id.rl_dev_switch)
    RelativeLayout mRlDevSwitch;

    /**
     * Bottom control bar; its visibility is also the shown-or-hidden state that toggleControls and
     * onDevCapLoaded read back.
     */
    @BindView(R.id.ll_play_ctrl)
    EnableLinearLayout mLlPlayCtrl;

    @BindView(R.id.ll_right_ctrl)
    LinearLayout mLlRightCtrl;

    @BindView(R.id.tv_camera_status)
    TextView mTvCameraStatus;

    @BindView(R.id.iv_change_screen)
    ImageView mIvChangeScreen;

    @BindView(R.id.tv_video_quality)
    VideoQualityView mTvVideoQuality;

    /**
     * Lullaby badge; while the bars are hidden it stays visible only if the lullaby button is
     * selected.
     */
    @BindView(R.id.ll_right_music)
    LinearLayout mLlRightMusic;

    @BindView(R.id.right_img)
    ImageView mRightImg;

    @BindView(R.id.ll_add_dev_content)
    LinearLayout mLlAddDevContent;

    @BindView(R.id.rv_add_dev)
    RecyclerView mRvAddDev;

    /**
     * Created by showDeviceList; the item click handler reads the tapped row's device from it.
     */
    private BaseRecyclerAdapter<Device> devAdapter;

    /**
     * 隐藏控件的延时
     */
    protected final int hideDelayMs = 3000;
    /**
     * Created in initViews with room for 10 streams and released in onDestroy; the four ids below
     * come from its load calls and are passed to play().
     */
    public SoundPool soundPool;
    /**
     * Main-looper handler for the auto-hide callback (this) and the delayed talk steps; onDestroy
     * clears its queue and then sets it to null.
     */
    protected Handler handler;
    public int captureSoundId;
    public int recordSoundId;
    private int speakStartSoundId;
    private int speakEndSoundId;
    /**
     * Stays 0 unless initViews finds no hardware keys; setSpeakerOn(false) uses it as the end
     * margin of the right-side bars.
     */
    private int navBarHeight;
    /**
     * Created on the first start-video result with code -1029 and reused for later ones.
     */
    private VideoErrorDialog dialog;

    /**
     * 设备是否支持并开启全双工
     */
    protected boolean fullDuplex = false;

    /**
     * 视频高宽比(2:3)
     */
    float aspectRatio = (float) 2 / 3;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this sets window modes: pan for the soft keyboard and
        // keep-screen-on while the player is open.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_play;
    }

    @Override
    public void onPtzEvent(int ptz) {
        // Maps wheel directions 0, 1, 2 and 3 to ptzControl codes 1, 2, 3 and 6, always with first
        // argument 0; any other value sends nothing.
        switch (ptz) {
            case 0:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 1);
                break;
            case 1:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 2);

                break;
            case 2:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 3);

                break;
            case 3:
                mMutilViewPlayView.getSingleView().getDevice().getConnection().ptzControl(0, 6);

                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Finishes at once when the device id is unknown or the app has no audio engine. initViews
        // then returns early, because presenter.device stays null.
        Device device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        if (device == null || UlifeplusApp.instance.audioEngine == null) {
            finish();
        } else {
            // Full duplex needs both support and the user setting. initViews and initTalkButton
            // read this flag to choose the speaker button style and the click-versus-press
            // listener.
            fullDuplex = device.isSupportFullDuplex() && device.isOpenFullDuplex();
            // The static flag and echo configuration are set from this device's firmware version
            // before EchoCancel.init runs.
            EchoManager.fullDuplexEnabled = fullDuplex;
            EchoManager.configure(fullDuplex, device.deviceSfwVer);
            EchoCancel.init(UlifeplusApp.instance);


            presenter.device = device;//添加设备

            // The sub-device may be null if no channel matches; showDeviceStatus and the
            // add-device click then treat the device as offline.
            if (presenter.device.isMultiSplit) {//多通道设备
                presenter.subDevice = device.findSubDeviceByChannel(presenter.channel);//添加子设备
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (presenter == null || presenter.device == null) {
            return;
        }
        // Created on the main looper so posted hide and talk steps run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        mRightImg.setVisibility(View.VISIBLE);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setImageResource(R.drawable.slt_tool_bar_setting_bg);
        // Product type 2 gets a reduced screen: no settings icon, PTZ, quality, playback and
        // record disabled, and the full-screen toggle hidden. The same type switches push
        // door-calling in onResume and onStop.
        if (presenter.device != null && presenter.device.productType == 2) {
            mRightImg.setVisibility(View.INVISIBLE);
            mLlPlayPtz.disable();
            mLlVideoQuality.disable();
            mLlPlayCallback.disable();
            mLlPlayRecord.disable();
            mIvChangeScreen.setVisibility(View.INVISIBLE);//遮盖全屏按钮
        }

        //手机是否有物理按键
        boolean status = ScreenUtils.hasNoHardwareKeys(this);
        Logger.info("status", "status=" + status);
        if (status) {
            //动态获取物理按键高度
            navBarHeight = ScreenUtils.getNavigationBarHeight(this);
            Logger.info("status", "mDhHeight=" + navBarHeight);
        }
        //初始化播放视图的宽高
        Point point = CommonUtils.getScreenSize(this);
        // Player height is screen width times 2/3; for example a 1080-pixel-wide screen gives 720.
        mRlPlay.getLayoutParams().height = (int) (point.x * aspectRatio);

        // PTZ starts disabled and its panel hidden until onDevCapLoaded or setLoadingVisible
        // reports hasPtz.
        mIbtnPlayPtz.setEnabled(false);
        mRlDevSwitch.setVisibility(View.INVISIBLE);
        mLlPlaySpeakContent.setVisibility(View.VISIBLE);
        mLlPtzRooter.setVisibility(View.INVISIBLE);
        mRlPlayPtzContent.setOnPtzEventListener(this);

        // initTalkButton below keeps this listener in half duplex and removes it in full duplex.
        mSbSpeaker.setOnTouchListener(this);

        //播放音频效果设置初始化
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        // Each load returns the id later passed to soundPool.play for capture, record, and talk
        // start and end.
        captureSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        speakStartSoundId = soundPool.load(this, R.raw.fw, 1);
        speakEndSoundId = soundPool.load(this, R.raw.gj, 1);

        mSbAudio.setImages(R.drawable.slt_play_audio_off, R.drawable.slt_play_audio_on);
        mSbAudio.setImageLayout((int) getResources().getDimension(R.dimen.w_150px), 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSbAudio.setText(R.string.sheng_ying);
        mSbAudio.setNeedLoading(false);

        mSbCapture.setImages(R.drawable.slt_play_capture, R.drawable.slt_play_capture);
        mSbCapture.setImageLayout((int) getResources().getDimension(R.dimen.w_150px), 6, LinearLayout.LayoutParams.WRAP_CONTENT);
        mSbCapture.setText(R.string.pai_zhao);
        mSbCapture.setNeedLoading(false);
        // In full duplex the speaker button is a call toggle with loading turned off; otherwise it
        // is push-to-talk using one image for both states.
        if (fullDuplex) {
            mSbSpeaker.setImages(R.drawable.slt_play_speaker_full_duplex, R.drawable.slt_play_speaker_full_duplex_load);
            mSbSpeaker.setImageLayout((int) getResources().getDimension(R.dimen.w_249px), 6, LinearLayout.LayoutParams.WRAP_CONTENT);
            mSbSpeaker.setText(R.string.call);
            mSbSpeaker.setNeedLoading(false);
        } else {
            mSbSpeaker.setImages(R.drawable.slt_play_speaker, R.drawable.slt_play_speaker);
            mSbSpeaker.setImageLayout((int) getResources().getDimension(R.dimen.w_249px), 6, LinearLayout.LayoutParams.WRAP_CONTENT);
            mSbSpeaker.setText(R.string.speak_normal);
        }

        // Must run after fullDuplex is known, since it picks the click or touch listener from the
        // same flag.
        initTalkButton();

        mIvSoothingMusic.setVisibility(View.INVISIBLE);//摇篮
        mMutilViewPlayView.setOnAddDevPlayListener(this);

        //页面初始化
        presenter.setPlayState(false);//设置为停止状态
        presenter.initPlay();//初始化播放界面信息
        presenter.onOrientationChanged(getResources().getConfiguration().orientation);//检查屏幕是否横竖屏
        // Listens for Bluetooth headset connection changes, wired headset plugging and
        // audio-becoming-noisy; onDestroy unregisters it.
        headsetReceiver = new HeadsetReceiver();//耳麦插拔智能切换
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(this.headsetReceiver, filter);
    }

    /**
     * Non-null only once initViews has registered it, so when initViews returns early onDestroy
     * also skips unregistering.
     */
    HeadsetReceiver headsetReceiver;

    @Override
    public void showDevParamInfo(DevParamInfo info) {

    }

    @Override
    public void onDevResult(DevResult result) {
        // Dispatches by command: talk start updates the overlay, a failed talk-file send shows a
        // toast, start-video code -1029 opens the error dialog, connect status 11 ends loading,
        // and a device switch value of 0 hides the control bar.
        DevResult.DevCmd devCmd = result.getDevCmd();
        int respCode = result.getResponseCode();
        if (DevResult.DevCmd.startTalk == devCmd) {
            // Only a talk status other than 53 updates the overlay; status 53 leaves it as it is.
            if (53 == mMutilViewPlayView.getSingleView().getTalkStatus()) {//关闭对讲
            } else {//打开对讲
                if (53 != mMutilViewPlayView.getSingleView().getTalkStatus()) {
                    // On success, half duplex shows the talking state and full duplex hides the
                    // overlay; on failure a toast appears, and full duplex also hides the overlay.
                    if (0 == respCode) {
                        if (!fullDuplex) {
                            mTalkStatusView.showTalking();
                        } else {
                            mTalkStatusView.hide();
                        }
                    } else {
                        showToast(getString(R.string.talk_open_falied));
                        if (fullDuplex) {
                            mTalkStatusView.hide();
                        }
                    }
                }
            }
        } else if (DevResult.DevCmd.sendSpeakFile == devCmd) {
            if (0 != respCode) {
                showToast(getString(R.string.send_talk_file_failed));
            }
        } else if (DevResult.DevCmd.startVideo == devCmd) {
            if (-1029 == respCode) {
                if (dialog == null) {
                    // Confirm dismisses the dialog and calls presenter.onResume.
                    dialog = new VideoErrorDialog(this, presenter.deviceId) {
                        @Override
                        public void onConfirm() {
                            PlayActivity.this.dialog.dismiss();
                            presenter.onResume();
                        }
                    };
                }
                dialog.show();
            }
        } else if (DevResult.DevCmd.connect == devCmd) {
            ConnectResult connectResult = (ConnectResult) result;
            if (11 == connectResult.getConnectStatus()) {
                setLoadingVisible(false);
            }
        } else if (DevResult.DevCmd.getDevSwitch == devCmd) {
            if (BaseResult.ResultCode.SUCCESS == respCode) {//成功获取设备开关
                int status = ((GetDevSwitchResult) result).getDevSwitch();
                if (status == 0) {//off
                    mLlPlayCtrl.setVisibility(View.INVISIBLE);
                    // Also removes the pending auto-hide so run() does not act on the bars later.
                    handler.removeCallbacks(this);
                }
            }
        }
    }

    @Override
    public void showDevice(Device device) {
        // Multi-split devices with a matching channel show the sub-device name, others show the
        // device name; a multi-split device without a match and a null device leave the title
        // unchanged.
        if (device != null && device.isMultiSplit) {
            Device.SubDevice subDevice = device.findSubDeviceByChannel(presenter.channel);
            if (subDevice != null) {
                mTextTitle.setText(device.findSubDeviceByChannel(presenter.channel).subDevName);
            }
        } else if (device != null) {
            mTextTitle.setText(device.deviceName);
        }
    }

    @Override
    public void switchToFullScreen(String deviceId) {
        // Acts only from screen type 10: it switches to type 11, passes mute to switchDevice when
        // video status is 22, unlocks rotation and turns audio on in both the presenter and the
        // view. From any other type it does nothing.
        if (mMutilViewPlayView.getScreenType() == 10) {
            setOverlayVisible(false);
            Logger.debug("fullscreen", "是不是都了这里");
            mMutilViewPlayView.setScreenType(11);
            int status = mMutilViewPlayView.getSingleView().getVideoStatus();
            boolean isMute = status == 22;
            presenter.switchDevice(deviceId, isMute);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//全向
            presenter.setAudioOn(true);
            setAudioOn(true);
        }
    }

    @Override
    public void onVideoQualityChanged(final String deviceId, final int streamFlag) {
        //封装成显示样式
        mTvVideoQuality.setVideoQuality(streamFlag);
    }

    @Override
    public void onStreamData(String deviceId, TFEventType flags, byte[] src, String recordInfo) {


    }

    @Override
    public void onStreamStat(String deviceId, StreamInfo si, long bytePerSec, long frmPerSec) {
    }

    @Override
    public void onDevCapLoaded(String deviceId, DevCap devCap) {
        Logger.info("Cap", "devCap:" + devCap);
        //记录控制栏是否显示
        boolean isFullScreen = (mLlPlayCtrl.getVisibility() == View.VISIBLE);

        // A null devCap changes nothing.
        if (devCap != null) {
            //云台
            mIbtnPlayPtz.setEnabled(devCap.hasPtz);
            if (devCap.hasPtz == false) {
                mLlPlayPtz.disable();
            } else {
                mLlPlayPtz.enable();
                mLlPlayPtz.setVisibility(View.VISIBLE);
            }
            // Capture being enabled marks active controls, since setLoadingVisible enables or
            // disables it with them; otherwise speaker, mic and lullaby stay as they are.
            if (mSbCapture.isEnabled()) {
                mSbSpeaker.setEnabled(devCap.hasSpeaker);//对讲
                mSbAudio.setEnabled(devCap.hasMic);//声音
                mIvSoothingMusic.setEnabled(devCap.isSupportLullaby);//催眠曲
            }

            if (isFullScreen) {
                // When the is_voxx bool resource is true, the lullaby badge and button are hidden
                // whatever the capability says.
                if (getResources().getBoolean(R.bool.is_voxx))
                    mLlRightMusic.setVisibility(View.GONE);//右下角的声音
                else
                    mLlRightMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
            }

            //声音
            if (getResources().getBoolean(R.bool.is_voxx))//屏蔽催眠功能
                mIvSoothingMusic.setVisibility(View.GONE);//右侧的声音
            else
                mIvSoothingMusic.setVisibility(devCap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void showDeviceList(List<Device> list) {//初始化添加设备进来的RV
        // Rebuilds the adapter on every call; each row shows the device name in white.
        devAdapter = new BaseRecyclerAdapter<Device>(this, R.layout.item_play_add_dev_list, list) {
            @Override
            protected void convert(ItemViewHolder holder, Device device, final int position) {
                // The index is used only in the log line.
                int item = PlayActivity.this.mMutilViewPlayView.indexOf(device.deviceUid);
                if (null != device) {
                    Logger.info("convert", "p=" + item + ";" + device.deviceName);
                    holder.setText(R.id.tv_device_name, device.deviceName, PlayActivity.this.getResources().getColor(R.color.white));
                }
            }
        };
        mRvAddDev.setLayoutManager(new LinearLayoutManager(this));
        mRvAddDev.setAdapter(devAdapter);
        devAdapter.setCallback(new DeviceAdapter.Callback() {
            @Override
            public void onItemClick(View v, int position) {
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // For a multi-split entry, online also requires presenter.subDevice (the current
                // sub-device, not one from the clicked device) to be present and online.
                Device device = devAdapter.getData().get(position);
                if (device.isMultiSplit ?
                        (null != presenter.subDevice && presenter.subDevice.isOnline && device.isPlatDevOnline()) :
                        device.isPlatDevOnline()) {
                    // indexOf returns -1 when the device is not already on screen; a duplicate
                    // only gets a toast.
                    if (mMutilViewPlayView.indexOf(device.deviceUid) == -1) {
                        if (null != mMutilViewPlayView && null != mMutilViewPlayView.getAddDevSelectedView()) {
                            // Fills the slot chosen in the multi-view with the current channel and
                            // audio mode 11, then starts it.
                            mMutilViewPlayView.getAddDevSelectedView().setChannel(presenter.channel);
                            mMutilViewPlayView.getAddDevSelectedView().setDevice(device, 0);
                            mMutilViewPlayView.getAddDevSelectedView().setAudioMode(11);
                            mMutilViewPlayView.getAddDevSelectedView().startPlay();
                            setOverlayVisible(false);
                        }
                    } else {
                        showToast(getString(R.string.dev_already_in_screen));
                    }
                } else {
                    showToast(getString(R.string.dev_off_line));
                }
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        presenter.setPlayState(isPlaying);
    }

    @Override
    public void showRecordState(boolean isPlaying, boolean isVideoReady) {
        // The status is reset first. Playing and ready restarts the single view and refreshes the
        // device view; not playing shows the offline banner; playing but not ready does nothing
        // more.
        mMutilViewPlayView.getSingleView().resetStatus();
        if (isPlaying && isVideoReady) {
            mMutilViewPlayView.getSingleView().startPlay();
            presenter.updateDeviceView();
        } else if (!isPlaying) {//非播放
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        } else if (isVideoReady) {
            onVideoReady();
        }

    }

    @Override
    public boolean startRecord(boolean isClick, String filePath, boolean isPlaying) {
        boolean result;
        // A click starts recording to filePath, plays the record sound, selects the button by the
        // result and shows a toast on failure; that result is returned.
        if (isClick) {
            soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
            result = mMutilViewPlayView.getSingleView().startRecord(filePath);
            mIbtnPlayRecord.setSelected(result);

            if (!result) {
                showToast(getString(R.string.record_start_failed));
            }
        } else {
            mIbtnPlayRecord.setSelected(false);
            // Record time is read before stopRecord; a positive time counts as a valid file, and
            // that is the returned result.
            result = mMutilViewPlayView.getSingleView().getRecordTime() > 0;
            mMutilViewPlayView.getSingleView().stopRecord();

            Logger.log(new Object[]{"showRecordView", "unClick=" + isPlaying + "   isValid=" + result});
            // The sound and the saved-path toast appear only when isPlaying is false; for example
            // a stop after some recording with isPlaying false returns true and shows filePath.
            if (!isPlaying) {
                if (result) {//录像文件有效
                    soundPool.play(recordSoundId, 1, 1, 0, 0, 1);
                    showToast(getString(R.string.save_video_path) + filePath);
                }
            }
        }
        return result;
    }

    @Override
    public void toggleControls() {
        //移除自动隐藏控制控件，
        setOverlayVisible(false); //隐藏其他控件
        // Removing the pending hide first means each toggle leaves at most one hide timer queued.
        handler.removeCallbacks(this);
        //记录控件显示状态
        boolean isFullScreen = (mLlPlayCtrl.getVisibility() == View.VISIBLE);
        // In landscape, type 11 flips the layout-stable flag and then falls through to the toggle
        // below. Type 10 instead matches the flag to the navigation bar's hidden state, re-arms
        // the hide only when the bar was hidden, and returns without changing the bars.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (11 == mMutilViewPlayView.getScreenType()) {
                CommonUtils.setLayoutStableFlag(this, !isFullScreen);
            }
            if (10 == mMutilViewPlayView.getScreenType()) {
                boolean hideStatus = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
                CommonUtils.setLayoutStableFlag(this, hideStatus);
                if (!isFullScreen) {
                    //3s后隐藏控制控件
                    handler.postDelayed(this, hideDelayMs);
                }
                return;
            }
        }

        // Hiding keeps the lullaby badge only when lullaby is selected; showing brings each bar to
        // the front and re-posts the hide after hideDelayMs.
        if (mLlPlayCtrl.getVisibility() == View.VISIBLE) {//隐藏控制栏
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {//显示控制栏,3秒后隐藏
            mLlPlayCtrl.bringToFront();
            mLlPlayCtrl.setVisibility(View.VISIBLE);
            mLlRightCtrl.bringToFront();
            mLlRightCtrl.setVisibility(View.VISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.bringToFront();
                mLlRightMusic.setVisibility(View.VISIBLE);
            }
            handler.postDelayed(this, hideDelayMs);
        }
    }

    @Override
    public void showUpdateResult(int updateResult) {
    }

    @Override
    public void showDeviceStatus(Device d) {
        // Returns early on a null device or when the play view or its single view is missing.
        if (null == d || null == mMutilViewPlayView || null == mMutilViewPlayView.getSingleView()) {
            return;
        }

        mMutilViewPlayView.getSingleView().setChannel(presenter.channel);
        mMutilViewPlayView.getSingleView().setDevice(d, 0);//设置设备
        mMutilViewPlayView.setScreenType(11);//设置当前视图状态
        // Audio mode is 10 in full duplex and 11 otherwise.
        int type = fullDuplex ? 10 : 11;
        mMutilViewPlayView.getSingleView().setAudioMode(type);//音频状态
        // True means offline: a plain device needs isPlatDevOnline, and a multi-split device also
        // needs a non-null, online presenter.subDevice.
        boolean status = ((d.isMultiSplit) ?
                (null == presenter.subDevice || !presenter.subDevice.isOnline || !d.isPlatDevOnline()) :
                (!d.isPlatDevOnline()));
        if (status) {//设备不在线
            mRlDevSwitch.setVisibility(View.VISIBLE);
            mTvCameraStatus.setText(R.string.dev_camera_already_offline);
        } else {//设备在线
            mMutilViewPlayView.getSingleView().startPlay();
            mRlDevSwitch.setVisibility(View.INVISIBLE);
        }

    }

    public void setOverlayVisible(boolean visible) {

    }

    @Override
    public void setSpeakerOn(boolean stateOff) {
        // true restores the windowed layout: full-screen off, stable layout, 2:3 height, toolbar,
        // bottom panel and PTZ shown, and zero end margins on the right bars.
        if (stateOff) {//竖屏
            CommonUtils.setFullScreenFlag(this, false);//关闭全屏
            CommonUtils.setLayoutStableFlag(this, true);
            Point point = CommonUtils.getScreenSize(this);
            mRlPlay.getLayoutParams().height = (int) (point.x * (float) aspectRatio);
            mToolBar.setVisibility(View.VISIBLE);
            mFlPlayBottomContent.setVisibility(View.VISIBLE);
            mLlPlayPtz.setVisibility(View.VISIBLE);
            //调整边距
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            params.setMarginEnd(0);
            mLlRightMusic.setLayoutParams(params);
            //控制栏
            RelativeLayout.LayoutParams ctrlParams = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            ctrlParams.setMarginEnd(0);
            mLlRightCtrl.setLayoutParams(ctrlParams);
        } else {//横屏
            // false fills the screen, hides those panels and sets the right bars' end margin to
            // navBarHeight, which is 0 on phones with hardware keys.
            CommonUtils.setFullScreenFlag(this, true);//开启全屏
            CommonUtils.setLayoutStableFlag(this, false);
            mRlPlay.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mToolBar.setVisibility(View.GONE);
            mFlPlayBottomContent.setVisibility(View.GONE);
            mLlPlayPtz.setVisibility(View.GONE);//云台
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLlRightMusic.getLayoutParams();
            //调整边距
            params.setMarginEnd(navBarHeight);
            mLlRightMusic.setLayoutParams(params);
            //控制栏
            RelativeLayout.LayoutParams ctrlParams = (RelativeLayout.LayoutParams) mLlRightCtrl.getLayoutParams();
            ctrlParams.setMarginEnd(navBarHeight);
            mLlRightCtrl.setLayoutParams(ctrlParams);
        }
        Logger.info("daohan", "mDhHeight=" + navBarHeight);
    }

    @Override
    public void showErrorCode(int respCode) {
    }

    @Override
    public void showDeviceUpdate(Device updatedDevice) {
        // Only multi-split devices with a known sub-device are handled; others return without
        // changes.
        if (updatedDevice == null || !updatedDevice.isMultiSplit) {
            return;
        }

        Device.SubDevice subDevice = presenter.subDevice;
        if (subDevice == null) {
            return;
        }

        // Both the sub-device and the platform device must be online; the result drives both the
        // record state and the enabled controls.
        boolean isPlay = subDevice.isOnline && updatedDevice.isPlatDevOnline();
        showRecordState(isPlay, true);
        setLoadingVisible(isPlay);
    }

    @Override
    public void showSnapshot(String path) {
        // Plays the shutter sound, clears the capture loading state, previews the image in the
        // view, passes the file to FileUtils.scanFile and shows its path in a toast.
        soundPool.play(captureSoundId, 1, 1, 0, 0, 1);
        mSbCapture.setLoading(false);
        mMutilViewPlayView.getSingleView().displaySnapshot(path);
        FileUtils.scanFile(this, path);
        showToast(getString(R.string.save_pic_path) + path);
    }

    @Override
    public void setAudioOn(boolean on) {
        // Changes only the single view and the audio button's loading state; presenter state is
        // left to the caller.
        if (on) {
            mSbAudio.setLoading(true);
            mMutilViewPlayView.getSingleView().startAudio();
        } else {
            mSbAudio.setLoading(false);
            mMutilViewPlayView.getSingleView().stopAudio();
        }
    }

    @Override
    public void onStreamReady() {
        //startPlay成功回调
        setOverlayVisible(true);
    }

    @Override
    public void setTalking(boolean talking) {
        // Full duplex labels the button calling, starts echo handling and turns audio on through
        // the presenter; half duplex labels it pressed and locks the current orientation with
        // autoRotate. Both then play the start sound, show loading and start talk.
        if (talking) {
            if (fullDuplex) {
                mSbSpeaker.setText(getString(R.string.calling));
                EchoManager.start();
                presenter.setAudioOn(true);
            } else {
                mSbSpeaker.setText(R.string.speak_pressed);
                autoRotate();
            }
            soundPool.play(speakStartSoundId, 1, 1, 0, 0, 1);
            mSbSpeaker.setLoading(true);
            mMutilViewPlayView.getSingleView().startTalk();
            // 500 ms later the overlay shows talking or waiting, and half duplex mutes the view
            // unless audio status is 31.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mMutilViewPlayView.getSingleView().isTalking()) {
                        mTalkStatusView.showTalking();
                    } else {
                        mTalkStatusView.showWaiting();
                    }

                    //fullDuplex enabled, no need to stop play
                    if (!fullDuplex && mMutilViewPlayView.getSingleView().getAudioStatus() != 31) {
                        setAudioOn(false); // muted for the talk; presenter.audioEnabled keeps the user's choice
                    }
                }
            }, 500);
        } else {
            // The label changes at once, but touch on the button stays off until the delayed block
            // runs; the delay is 0 while finishing, otherwise 500 ms.
            mSbSpeaker.setText(fullDuplex ? R.string.call : R.string.speak_normal);
            mSbSpeaker.setTouchEnabled(false);
            int delay = isFinishing() ? 0 : 500;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSbSpeaker.setTouchEnabled(true);
                    mSbSpeaker.setLoading(false);
                    mTalkStatusView.hide();
                    // Talk stops here. In half duplex, audio status 31 restores
                    // presenter.audioEnabled and any other status turns audio on; then echo
                    // handling stops, the end sound plays and rotation is unlocked.
                    mMutilViewPlayView.getSingleView().stopTalk();
                    if (!fullDuplex) {
                        if (mMutilViewPlayView.getSingleView().getAudioStatus() == 31) {
                            presenter.setAudioOn(presenter.audioEnabled);
                        } else {
                            presenter.setAudioOn(true);
                        }
                    }
                    EchoManager.stop();
                    soundPool.play(speakEndSoundId, 1, 1, 0, 0, 1);
                    PlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//全向

                }
            }, delay);
        }
    }

    @Override
    public void setLoadingVisible(boolean isVisible) {
        Logger.info("s_play", "play=" + isVisible);
        Device device = presenter.device;
        // A missing device or capability set disables every capability-driven control.
        DevCap devCap = device == null ? null : device.getDevCap();
        // Showing enables controls by capability, hides the offline banner, in screen type 11
        // shows the bars and arms the hide, and turns audio back on when presenter.audioEnabled is
        // set.
        if (isVisible) {
            mSbAudio.setEnabled(devCap == null ? false : devCap.hasMic);
            mSbSpeaker.setEnabled(devCap == null ? false : devCap.hasSpeaker);
            mIvSoothingMusic.setEnabled(devCap == null ? false : devCap.isSupportLullaby);
            mSbCapture.setEnabled(true);
            mRlPlayPtzContent.setEnabled(true);
            mIbtnPlayRecord.setEnabled(true);
            mTvVideoQuality.setEnabled(true);
            // Without PTZ the PTZ panel is folded back so the speak panel shows.
            if (devCap == null || !devCap.hasPtz) {
                mLlPlayPtz.disable();
                mLlPtzRooter.setVisibility(View.GONE);
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
            } else if (devCap.hasPtz) {
                mLlPlayPtz.enable();
            }
            mRlDevSwitch.setVisibility(View.INVISIBLE);
            if (mMutilViewPlayView.getScreenType() == 11) {
                if (getResources().getBoolean(R.bool.is_voxx))//屏蔽催眠功能
                    mIvSoothingMusic.setVisibility(View.GONE);//右侧的声音
                else
                    mIvSoothingMusic.setVisibility(devCap == null ? View.INVISIBLE : devCap.isSupportLullaby ? View.VISIBLE : View.INVISIBLE);
                //右下角的边框
                mLlRightMusic.setVisibility(devCap == null ? View.GONE : devCap.isSupportLullaby ? View.VISIBLE : View.GONE);
                mLlPlayCtrl.setVisibility(View.VISIBLE);
                mLlRightCtrl.setVisibility(View.VISIBLE);
                handler.postDelayed(PlayActivity.this, hideDelayMs);
            }

            if (presenter.audioEnabled) {
                setAudioOn(true);
            }
        } else {
            // Hiding first ends any talk through the presenter, then disables every control.
            presenter.setTalking(false);
            mSbAudio.setEnabled(false);
            mSbCapture.setEnabled(false);
            mSbSpeaker.setEnabled(false);
            mRlPlayPtzContent.setEnabled(false);
            mIvSoothingMusic.setEnabled(false);
            mIbtnPlayRecord.setEnabled(false);
            mTvVideoQuality.setEnabled(false);
            if (devCap == null || !devCap.hasPtz) {
                mLlPlayPtz.disable();
                mLlPtzRooter.setVisibility(View.GONE);
                mLlPlaySpeakContent.setVisibility(View.VISIBLE);
            } else if (devCap.hasPtz) {
                mLlPlayPtz.enable();
                mLlPlayPtz.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 初始化对讲按钮
     */
    protected void initTalkButton() {
        if (presenter.device != null) {
            // The echo handler is set up with the device firmware version each time this runs.
            EchoManager.init(UlifeplusApp.instance, presenter.device.deviceSfwVer);
        }

        if (fullDuplex) {
            // click to talk
            mSbSpeaker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.info("OnClick", "isTalk=" + presenter.talkEnabled);
                    // Full duplex toggles talk on each click using presenter.talkEnabled as the
                    // current state.
                    if (presenter.talkEnabled) {
                        presenter.setTalking(false);
                    } else {
                        presenter.setTalking(true);
                    }
                }
            });

            mTalkStatusView.setForceGone(false);

            // onTouch returns true and consumes every event, so leaving it set would keep this
            // click listener from firing.
            mSbSpeaker.setOnTouchListener(null);
        } else {
            // press to talk
            mTalkStatusView.setForceGone(false);
            mSbSpeaker.setOnClickListener(null);
            // Half duplex uses press and release in onTouch instead of clicks.
            mSbSpeaker.setOnTouchListener(this);
        }
    }

    @Override
    public void setLandscapeLayout() {
        //切换到全屏横屏(屏幕类型 10)
        mMutilViewPlayView.setScreenType(10);

        mLlPlayCtrl.setVisibility(View.INVISIBLE);
        mLlRightCtrl.setVisibility(View.INVISIBLE);
        // The lullaby badge becomes INVISIBLE when the lullaby button is visible and GONE
        // otherwise.
        mLlRightMusic.setVisibility(mIvSoothingMusic.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
    }

    @Override
    public void setPortraitLayout() {
        setOverlayVisible(false);
        // Screen type 11 is the one run() and setLoadingVisible use to show and hide the bars.
        mMutilViewPlayView.setScreenType(11);
    }


    protected void autoRotate() {
        Configuration mConfiguration = this.getResources().getConfiguration();
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        int width = display.getWidth();

        // 获取当前屏幕方向
        int ori = mConfiguration.orientation;
        // Locks orientation to the display's current shape; a square display leaves the request
        // unchanged. setTalking's stop path unlocks it with SENSOR.
        if (width > height) {
            // 设置横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (width < height) {
            // 设置竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onVideoReady() {

    }

    @Override
    public void refreshMenu() {
    }

    public void onPlayResumed() {

    }

    /**
     * 播放暂停之后恢复
     */
    public void resumeIfNeeded() {
        // isPaid is cleared before the hook runs, so onPlayResumed fires once per pause; onStart
        // calls this.
        if (presenter != null && presenter.isPaid) {
            presenter.isPaid = false;
            onPlayResumed();
        }
    }

    @Override
    public void onBackPressed() {
        // In screen type 10 with a bound device, back leaves full screen through the presenter;
        // otherwise it opens MainActivityCM instead of calling super.
        if (mMutilViewPlayView.getScreenType() == 10 && mMutilViewPlayView.getSingleView().getDevice() != null) {
            presenter.setFullScreen(false);
        } else {
            openActivity(MainActivityCM.class);
        }
    }

    @OnClick(value = {R.id.back_img, R.id.right_img, R.id.iv_soothingMusic, R.id.iv_change_screen, R.id.sb_audio,
            R.id.sb_capture, R.id.ibtn_play_back_file, R.id.ibtn_play_record, R.id.ibtn_play_ptz, R.id.tv_video_quality})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                openActivity(MainActivityCM.class);
                break;
            case R.id.right_img:
                DevSettingActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.iv_soothingMusic:
                if (mIvSoothingMusic.isSelected() == true) {
                    // Stops or plays the lullaby according to the current selection, then flips
                    // the selection.
                    mMutilViewPlayView.getSingleView().getDevice().getConnection().stopLullaby(0);
                } else {
                    mMutilViewPlayView.getSingleView().getDevice().getConnection().playLullaby(0);
                }
                mIvSoothingMusic.setSelected(!mIvSoothingMusic.isSelected());
                // After turning lullaby off, the hide is re-armed for 3000 ms, and run() then
                // hides the badge unless the bars are shown.
                if (!mIvSoothingMusic.isSelected()) {//3秒后自动关闭
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 3000);
                }
                break;
            case R.id.iv_change_screen:
                // Audio is turned off before the presenter is asked to go full screen.
                presenter.setAudioOn(false);
                presenter.setFullScreen(true);
                break;
            case R.id.sb_audio:
                int audioStatus = mMutilViewPlayView.getSingleView().getAudioStatus();
                // Requests audio on only when the current audio status is 31; any other status
                // requests off.
                presenter.setAudioOn((audioStatus == 31));
                break;
            case R.id.sb_capture:
                presenter.capture();
                break;
            case R.id.ibtn_play_back_file:

                BackPlayDatesActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.ibtn_play_record:
                int recordStatus = mMutilViewPlayView.getSingleView().getRecordStatus();
                // Passes true only when record status is 40; any other status passes false.
                presenter.setRecording((recordStatus == 40));
                break;
            case R.id.ibtn_play_ptz:
                // The PTZ panel and the speak panel swap, so only one of them is visible.
                if (mLlPtzRooter.getVisibility() == View.VISIBLE) {
                    mLlPtzRooter.setVisibility(View.GONE);
                    mLlPlaySpeakContent.setVisibility(View.VISIBLE);
                } else {
                    mLlPlaySpeakContent.setVisibility(View.GONE);
                    mLlPtzRooter.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_video_quality:
                //根据条件转变视频质量
                int quility = mTvVideoQuality.getVideoQuality();
                // Quality toggles between 0 and 1 on both the label and the stream; any other
                // value is left alone.
                if (0 == quility) {
                    mTvVideoQuality.setVideoQuality(1);
                    mMutilViewPlayView.getSingleView().setStreamQuality(1);
                } else if (1 == quility) {
                    mTvVideoQuality.setVideoQuality(0);
                    mMutilViewPlayView.getSingleView().setStreamQuality(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (presenter != null) {
            // The presenter decides the layout for the new orientation.
            presenter.onOrientationChanged(newConfig.orientation);
        }
    }

    @Override
    protected void onDestroy() {
        // before super, which unbinds the views
        if (mMutilViewPlayView != null) {
            mMutilViewPlayView.setOnAddDevPlayListener(null);
            // All players stop while the views are still bound.
            mMutilViewPlayView.stopAll();
        }
        super.onDestroy();

        // Every resource from initViews is released here: sounds, players, the receiver, pending
        // callbacks and echo handling.
        if (soundPool != null) {
            soundPool.release();
        }

        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Echo handling is released and the orientation request reset to portrait after the other
        // resources.
        EchoManager.release(PlayActivity.this);//关闭回音消除
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Play is reinitialised only when the presenter finds another device id.
        if (!presenter.checkDeviceChanged()) {
            // Every player stops before initPlay sets playback up again.
            mMutilViewPlayView.stopAll();
            presenter.initPlay();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //避免dev为空
        if (mMutilViewPlayView != null && presenter != null &&
                mMutilViewPlayView.getSingleView().getDevice() != null) {
            // Only with a bound device: talk ends, playback stops, the pause view shows, and
            // recording is toggled off unless record status is 41.
            if (presenter.talkEnabled) {
                presenter.setTalking(false);
            }
            mMutilViewPlayView.getSingleView().stopPlay();
            mMutilViewPlayView.getSingleView().showPauseView();//播放暂停界面
            if (mMutilViewPlayView.getSingleView().getRecordStatus() != 41) {
                presenter.toggleRecording(true, true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 3 finishes the activity when the result is empty or the first permission
        // was not granted; other results are ignored.
        if (3 == requestCode) {
            if (grantResults.length == 0 || PackageManager.PERMISSION_GRANTED != grantResults[0]) {
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AudioManager am;
        // onStop resets the mode to normal, and onRestart is not called on first launch, so
        // communication mode is set here only after a stop.
        am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Product type 2 turns push door-calling off while the screen is in front; onStop
            // turns it back on.
            presenter.onResume();

            Device device = presenter.device;
            if (device != null && device.productType == 2) {
                device.setPushDoorCallingEnable(false);
            }
        }


        //刷新location
        LocationUtils.refreshLocation(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores playback state after a pause through the presenter's isPaid flag.
        resumeIfNeeded();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {//设置为停止状态
            // Also returns the audio mode to normal so communication mode holds only while the
            // activity is visible.
            presenter.setPlayState(false);
            Device device = presenter.device;
            if (device != null && device.productType == 2) {
                device.setPushDoorCallingEnable(true);
            }
        }

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setMode(AudioManager.MODE_NORMAL);//设置为正常
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.info("onTouch", "" + event.getAction());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Press starts talk and release stops it, each checked against talkEnabled so a
                // repeat does not start or stop twice; every event is consumed.
                if (!presenter.talkEnabled) {
                    presenter.setTalking(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (presenter.talkEnabled) {
                    presenter.setTalking(false);
                }
                break;
        }
        return true;
    }

    @Override
    public void run() {
        // Auto-hide callback: in screen type 11 the bars hide, keeping the lullaby badge only when
        // lullaby is selected.
        int curFlag = mMutilViewPlayView.getScreenType();
        if (mMutilViewPlayView != null && 11 == curFlag) {
            mLlPlayCtrl.setVisibility(View.INVISIBLE);
            mLlRightCtrl.setVisibility(View.INVISIBLE);
            if (mIvSoothingMusic.getVisibility() == View.VISIBLE) {
                mLlRightMusic.setVisibility(mIvSoothingMusic.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        }
        // 导航栏是否隐藏
        boolean hideStatus = (getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
        // Then the layout-stable flag follows the navigation bar: off in type 10 while the bar
        // shows, on in type 11 while it is hidden.
        if (10 == curFlag && !hideStatus) {
            CommonUtils.setLayoutStableFlag(this, false);
        } else if (11 == curFlag && hideStatus) {
            CommonUtils.setLayoutStableFlag(this, true);
        }
    }
}
