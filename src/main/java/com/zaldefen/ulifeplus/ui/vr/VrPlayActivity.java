/*
 * Shows a live stream from one camera as a panoramic picture. When the device is online, AvPlayer
 * decodes stream data into YUV420 frames, and decCallBack passes each frame to VrVideoView with
 * the static vrMode and cruiseEnabled flags, which the touch handlers change. The presenter drives
 * connecting, talking, recording and capture. It calls back into showFilePath, showRecordPath,
 * showPassword, onTalkStarted, onTalkStopped and onAudioData, which act on avPlayer, audioPlayer
 * and soundPool. avPlayer and soundPool are created only in the online branch of initViews, so
 * code that uses them is mostly wrapped in isPlatDevOnline checks.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.goscam.weights.CustomPopWindow;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obravia.avplayer.AvPlayer;
import com.obravia.avplayer.audio.AudioPlayer;
import com.obravia.avplayer.bean.BufferMode;
import com.obravia.avplayer.bean.StreamInfo;
import com.obravia.avplayer.bean.TFEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.ViewPagerAdapter;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DisplayUtil;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.ScreenUtils;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.views.TalkSendStatusView;
import com.targa.silvercrest.wifi.doorbell.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves several roles at once: it is the presenter's view, the decode and record callback target
 * for AvPlayerCodec, a device result listener, and the shared click and touch listener for pager
 * labels and popup icons.
 */
public class VrPlayActivity extends BaseActivity<VrPresenter> implements View.OnClickListener, View.OnTouchListener, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack, DevResultListener, VrContract.VrView {
    @BindView(R.id.rl_dev_switch) RelativeLayout mRlDevSwitch;
    /**
     * Set only from the launch intent. When it is false, initPlayer and initSounds never run, so
     * avPlayer and soundPool stay null.
     */
    private boolean isPlatDevOnline;
    @BindView(R.id.view_pager) ViewPager mViewpager;
    @BindView(R.id.cusor_img) ImageView mCusorImg;
    @BindView(R.id.talk_status_view) TalkSendStatusView mTalkStatusView;
    @BindView(R.id.vr_video_view) VrVideoView mVideoView;
    @BindView(R.id.phone_tv) TextView mPhoneTv;
    @BindView(R.id.record_tv) TextView mRecordTv;
    @BindView(R.id.speak_tv) TextView mSpeakTv;

    @BindView(R.id.activity_main_top_bar) Toolbar mToolBar;
    /**
     * Launch type, defaulting to 1 in handleIntent. Type 1 locks portrait and starts with mount
     * mode 0; any other value starts with mount mode 1 and follows the current orientation.
     */
    private int type;

    @BindView(R.id.tv_camera_status) TextView mTvCameraStatus;
    @BindView(R.id.record_tips) TextView mRecordTips;
    @BindView(R.id.right_img) ImageView mRightImg;

    /**
     * Static, so its value outlives one activity instance. It picks which popup show_tv opens, and
     * whether show_two sets vrMode 6 or 2.
     */
    private static int mountMode = 0;
    /**
     * Passed to every updateFrame call, including decoded frames. Each touch release on a mode
     * icon or the cruise label sets it back to -1.
     */
    public static int vrMode = -1;
    /**
     * Flipped on each press of the cruise label. Because it is static, the last value carries into
     * the next instance.
     */
    public static boolean cruiseEnabled = true;

    private Configuration configuration;


    private ImageView modeOneImg;
    private ImageView modeTwoImg;
    private ImageView modeThreeImg;
    private ImageView modeFourImg;
    private ImageView hoistImg;
    private ImageView sideImg;
    private ImageView showOneImg;
    private ImageView showTwoImg;
    private TextView voiceTv;
    private TextView cruiseTv;
    private TextView modeTv;
    private TextView showTv;
    private ViewPagerAdapter pagerAdapter;

    private TextView playbackTv;
    private TextView definitionTv;
    private TextView qualityTv;
    private CustomPopWindow showPop;
    private CustomPopWindow sidePop;
    private CustomPopWindow modePop;
    private AvPlayer avPlayer;
    private String deviceName;
    private String deviceId;
    /**
     * Starts true. The voice label flips it on each click, and a speak release or cancel forces it
     * to false.
     */
    private boolean isMuted = true;
    private List<View> pageViews = new ArrayList<>();
    /**
     * Keeps audioPlayer.start from running twice. onTalkStopped clears it.
     */
    private boolean isAudioPlaying = false;
    /**
     * Set in onDestroy before audioPlayer.release, so the audio callbacks and the voice click stop
     * touching the player afterwards.
     */
    private boolean isReleased = false;
    private AudioPlayer audioPlayer = null;
    private SoundPool soundPool;
    private int talkStartSoundId;

    /**
     * Launches VrPlayActivityCM, not this class. The extra keys must match the ones read in
     * handleIntent.
     */
    public static void start(Context context, String deviceId, String deviceName, int type, boolean platDevOnline) {
        Intent intent = new Intent(context, VrPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("type", type);
        intent.putExtra("isPlatDevOnline", platDevOnline);
        context.startActivity(intent);
    }

    /**
     * Resets both mount icons to normal, then selects one. Values other than 0 and 1 leave both
     * icons normal and leave modeTv unchanged.
     */
    private void setMountMode(int type) {
        hoistImg.setImageResource(R.drawable.btn_lifting_2_normal);
        sideImg.setImageResource(R.drawable.btn_lateral_loading_2_normal);
        switch (type) {
            case 0:
                hoistImg.setImageResource(R.drawable.btn_lifting_select);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lifting_select, 0, 0);
                break;
            case 1:
                sideImg.setImageResource(R.drawable.btn_lateral_loading_select);
                modeTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_lateral_loading_select, 0, 0);
                break;
        }
    }

    /**
     * Index 0 leaves every icon unselected, which is how initViews starts. Index 1 selects the
     * circular icon in both popups. These indices are icon slots, not vrMode values: mode_three
     * passes 3 here but sets vrMode 3, while show_two passes 5 and sets vrMode 6 or 2.
     */
    private void setDisplayMode(int type) {
        // Every icon in both popups is reset first, so at most the icons for one slot end up
        // selected after each call.
        modeOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        modeTwoImg.setImageResource(R.drawable.btn_the_bucket_2_normal);
        modeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_2_normal);
        modeFourImg.setImageResource(R.drawable.btn_four_images_2_normal);
        showOneImg.setImageResource(R.drawable.btn_circular_2_normal);
        showTwoImg.setImageResource(R.drawable.btn_visual_angle_2_normal);
        switch (type) {
            case 1:
                modeOneImg.setImageResource(R.drawable.btn_circular_select);
                showOneImg.setImageResource(R.drawable.btn_circular_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_circular_normal, 0, 0);
                break;
            case 2:
                modeTwoImg.setImageResource(R.drawable.btn_the_bucket_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_bucket_normal, 0, 0);
                break;
            case 3:
                modeThreeImg.setImageResource(R.drawable.btn_the_two_pictures_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_the_two_pictures_normal, 0, 0);
                break;
            case 4:
                modeFourImg.setImageResource(R.drawable.btn_four_images_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_four_images_normal, 0, 0);
                break;
            case 5:
                showTwoImg.setImageResource(R.drawable.btn_visual_angle_select);
                showTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_visual_angle_normal, 0, 0);
                break;
        }
    }

    /**
     * Orientation 0 shows the toolbar and control bars outside full screen. Any other value hides
     * them, closes sidePop, switches the view to screen mode 1 and reapplies correction with the
     * current sideMode.
     */
    private void setScreenLayout(int orientation) {
        if (orientation == 0) {
            mMidLayout.setVisibility(View.VISIBLE);
            mToolBar.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);
            mVideoView.setScreenMode(0);
            ScreenUtils.setFullScreen(false, this);
        } else {
            mMidLayout.setVisibility(View.GONE);
            mToolBar.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            mVideoView.setScreenMode(1);
            sidePop.dissmiss();
            // sideMode is 5 until show_one or show_two changes it, so landscape correction follows
            // the last side display picked.
            mVideoView.applyCorrectMode(sideMode, DisplayUtil.getScreenInfo(this));
            ScreenUtils.setFullScreen(true, this);
        }
    }

    /**
     * Sends the talk request to the presenter; setTalking uses it to restart talking in talk mode
     * 31.
     */
    private void toggleTalk(boolean open) {
        if (open) {
            presenter.startTalking();
        } else {
            presenter.stopTalking();
        }
    }


    /**
     * Builds the two pager pages and takes their labels. Most labels route clicks to onClick.
     * cruiseTv gets a touch listener in initListeners instead, and qualityTv only shows text. It
     * must run before initListeners, which dereferences cruiseTv.
     */
    private void initPages() {
        View pageOneView = getLayoutInflater().inflate(R.layout.vr_page_one, null);
        View pageTwoView = getLayoutInflater().inflate(R.layout.vr_page_two, null);
        pageViews.add(pageOneView);
        pageViews.add(pageTwoView);

        ButterKnife.bind(pageOneView);
        ButterKnife.bind(pageTwoView);

        voiceTv = (TextView) ButterKnife.findById(pageOneView, R.id.voice_tv);
        cruiseTv = (TextView) ButterKnife.findById(pageOneView, R.id.cruise_tv);
        modeTv = (TextView) ButterKnife.findById(pageOneView, R.id.mode_tv);
        showTv = (TextView) ButterKnife.findById(pageOneView, R.id.show_tv);

        playbackTv = (TextView) ButterKnife.findById(pageTwoView, R.id.playback_tv);
        definitionTv = (TextView) ButterKnife.findById(pageTwoView, R.id.definition_tv);
        qualityTv = (TextView) ButterKnife.findById(pageTwoView, R.id.quality_tv);

        voiceTv.setOnClickListener(this);
        modeTv.setOnClickListener(this);
        showTv.setOnClickListener(this);
        playbackTv.setOnClickListener(this);
        definitionTv.setOnClickListener(this);

        pagerAdapter = new ViewPagerAdapter(pageViews);
        mViewpager.setAdapter(pagerAdapter);
        // The cursor image only tracks which of the two pages is selected; scroll events are
        // ignored.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_1_normal);
                } else {
                    mCusorImg.setBackgroundResource(R.drawable.btn_sliding_block_2_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initSounds() {
        // Up to 10 simultaneous streams on the music stream. This runs only when the device is
        // online, so the sound ids stay 0 and soundPool stays null otherwise.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        shotSoundId = soundPool.load(this, R.raw.cam_shot, 1);
        recordSoundId = soundPool.load(this, R.raw.record, 1);
        talkStartSoundId = soundPool.load(this, R.raw.fw, 1);
        talkStopSoundId = soundPool.load(this, R.raw.gj, 1);
    }

    /**
     * Creates the three popups and keeps their icons. Only showPop is built with
     * setTouchable(true). setDisplayMode, setMountMode, setScreenLayout(1) and initListeners all
     * dereference these fields, so this must run before them.
     */
    private void initPopups() {
        View showPopView = getLayoutInflater().inflate(R.layout.show_pop, null);
        showPop = new CustomPopWindow.PopupWindowBuilder(this).setTouchable(true).setView(showPopView).create();
        modeOneImg = (ImageView) ButterKnife.findById(showPopView, R.id.mode_one);
        modeTwoImg = (ImageView) ButterKnife.findById(showPopView, R.id.mode_two);
        modeThreeImg = (ImageView) ButterKnife.findById(showPopView, R.id.mode_three);
        modeFourImg = (ImageView) ButterKnife.findById(showPopView, R.id.mode_four);

        View sidePopView = getLayoutInflater().inflate(R.layout.side_pop, null);
        sidePop = new CustomPopWindow.PopupWindowBuilder(this).setView(sidePopView).create();
        showOneImg = (ImageView) ButterKnife.findById(sidePopView, R.id.show_one);
        showTwoImg = (ImageView) ButterKnife.findById(sidePopView, R.id.show_two);

        View modePopView = getLayoutInflater().inflate(R.layout.mode_pop, null);
        modePop = new CustomPopWindow.PopupWindowBuilder(this).setView(modePopView).create();
        hoistImg = (ImageView) ButterKnife.findById(modePopView, R.id.hoist_img);
        sideImg = (ImageView) ButterKnife.findById(modePopView, R.id.side_img);
    }

    /**
     * Attaches the touch handlers. It runs last in initViews because it needs the labels from
     * initPages and the icons from initPopups.
     */
    private void initListeners() {
        cruiseTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A YUV420 frame takes width × height × 3/2 bytes; for example 1280 × 720
                        // gives 1,382,400. The zero-filled buffer is pushed with a final flag of
                        // true, while decoded frames pass false. The cruise value sent is the one
                        // before the toggle below.
                        ByteBuffer y = ByteBuffer.allocate(VrVideoView.videoWidth * VrVideoView.videoHeight * 3 / 2);
                        mVideoView.updateFrame(y, VrVideoView.videoWidth, VrVideoView.videoHeight, vrMode, cruiseEnabled, true);
                        // When cruise was on, the label shows the close icon and cruise is turned
                        // off; when it was off, the reverse happens.
                        if (cruiseEnabled) {
                            cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_close_the_cruise_normal, 0, 0);
                            cruiseEnabled = false;
                        } else {
                            cruiseTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_open_the_cruise_normal, 0, 0);
                            cruiseEnabled = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // On release, vrMode drops to -1 and a second blank frame is pushed, so
                        // the view receives the reset.
                        vrMode = -1;
                        y = ByteBuffer.allocate(VrVideoView.videoWidth * VrVideoView.videoHeight * 3 / 2);
                        mVideoView.updateFrame(y, VrVideoView.videoWidth, VrVideoView.videoHeight, vrMode, cruiseEnabled, true);
                        break;
                }
                return true;
            }
        });
        // Press-and-hold to talk, and only while the device is online. Down starts talking through
        // setTalking. Up and cancel stop it and then handle audio state.
        mSpeakTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (isPlatDevOnline) {
                            setTalking(true);
                            mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_talk_pressed, 0, 0);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isPlatDevOnline) {
                            mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.talk_select, 0, 0);
                            setTalking(false);
                            // isMuted is set to false just before the check, so the else branch
                            // runs: presenter.startTalking is called and the voice label shows the
                            // sound icon.
                            isMuted = false;
                            if (isMuted) {
                                presenter.stopTalking();
                                voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_mute_normal, 0, 0);
                            } else {
                                presenter.startTalking();
                                voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_sound_normal, 0, 0);
                            }
                        }
                        break;
                    // A cancelled gesture, such as a finger sliding off the label, gets the same
                    // handling as a release.
                    case MotionEvent.ACTION_CANCEL:
                        if (isPlatDevOnline) {
                            mSpeakTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.talk_select, 0, 0);
                            setTalking(false);
                            isMuted = false;
                            if (isMuted) {
                                presenter.stopTalking();
                                voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_mute_normal, 0, 0);
                            } else {
                                presenter.startTalking();
                                voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_sound_normal, 0, 0);
                            }
                        }
                        break;
                }
                return true;
            }
        });
        // All eight popup icons share the activity's onTouch, which tells them apart by view id.
        modeOneImg.setOnTouchListener(this);
        modeTwoImg.setOnTouchListener(this);
        modeThreeImg.setOnTouchListener(this);
        modeFourImg.setOnTouchListener(this);
        hoistImg.setOnTouchListener(this);
        sideImg.setOnTouchListener(this);
        showOneImg.setOnTouchListener(this);
        showTwoImg.setOnTouchListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr_play;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // These keys match the ones written by start. A missing "type" becomes 1, and a missing
        // online flag counts as offline.
        deviceName = intent.getStringExtra("deviceName");
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        type = intent.getIntExtra("type", 1);
        isPlatDevOnline = intent.getBooleanExtra("isPlatDevOnline", false);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Keeps the resources' configuration; onBackPressed reads orientation from this object.
        configuration = getResources().getConfiguration();
        // Created whether or not the device is online, which is why onDestroy checks audioPlayer
        // separately from isPlatDevOnline.
        audioPlayer = new AudioPlayer();
        setTitleText(deviceName);
        mRightImg.setVisibility(View.VISIBLE);
        // The player and its callbacks are set up before presenter.connect, so data that arrives
        // after connecting has a decoder to go to.
        if (isPlatDevOnline) {
            initPlayer();
            presenter.connect();
            initSounds();
            presenter.setPlayerMode(11);
        } else {
            showMessage(this.getString(R.string.dev_off_line));
        }
        initPages();
        initPopups();

        // Type 1 locks portrait, sets correct mode 0 and applies -1. Both icon sets start with
        // nothing selected, because display slot 0 selects no icon.
        if (type == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoView.setCorrectMode(0);
            mVideoView.applyCorrectMode(-1, DisplayUtil.getScreenInfo(this));
            mountMode = 0;
            setDisplayMode(0);
            setMountMode(0);
        } else {
            // Other types lay out by the current orientation and apply correction 5, which matches
            // the initial sideMode of 5.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setScreenLayout(1);
            } else {
                setScreenLayout(0);
            }
            mVideoView.applyCorrectMode(5, DisplayUtil.getScreenInfo(this));
            mountMode = 1;
            setDisplayMode(0);
            setMountMode(1);
        }
        initListeners();
    }

    @Override
    public void showFilePath(String filePath) {
        // Plays the shutter sound, captures the current picture to filePath and calls
        // FileUtils.scanFile with it. All of this happens only when the device is online, since it
        // needs avPlayer and soundPool.
        if (isPlatDevOnline) {
            soundPool.play(shotSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            avPlayer.capture(filePath);
            FileUtils.scanFile(this, filePath);
            showMessage(getString(R.string.save_pic_path) + filePath);
        }

    }
    @Override
    public void onDevResult(String devId, DevResult result) {
    }

    @Override
    protected void onDestroy() {
        // A cover image is captured before the player is stopped and released, since capture needs
        // a live player. presenter.disconnect runs whether or not the device was online.
        if (isPlatDevOnline) {
            // Without user info the cover is saved under the name "zaldefen".
            UserInfo userInfo = UlifeplusApp.instance.userInfo;
            String userName = userInfo == null ? "zaldefen" : userInfo.userName;
            avPlayer.capture(FileUtils.getCapturePath(userName, deviceId));
            avPlayer.stop();
            avPlayer.release();
            soundPool.release();
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
            isReleased = true;
            audioPlayer.release();
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
        presenter.disconnect();
        super.onDestroy();
    }

    @Override
    public void setTalkEnabled(boolean talkEnabled) {
        // Shows the sending state only when talking is enabled and the presenter's playState
        // equals 51.
        if (talkEnabled && presenter != null && ((VrPresenter) presenter).playState == 51 && mTalkStatusView != null) {
            mTalkStatusView.showSending();
        }
    }

    /**
     * On start, plays the start sound and shows sending in talk mode 30, otherwise connecting;
     * isTalking is set unless the mode is 31. On stop, the status view hides and talking stops. In
     * mode 31, talking is then started again through toggleTalk; in other modes, isTalking is
     * cleared. While isTalking is true, decCallBack drops device audio.
     */
    private void setTalking(boolean talking) {
        if (talking) {
            soundPool.play(talkStartSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            if (presenter.getTalkMode() == 30) {
                mTalkStatusView.showSending();
            } else {
                mTalkStatusView.showConnecting();
            }
            if (presenter.getTalkMode() != 31) {
                isTalking = true;
            }
        } else {
            soundPool.play(talkStopSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            mTalkStatusView.hide();
            presenter.stopTalking();
            if (presenter.getTalkMode() == 31) {
                toggleTalk(true);
            } else {
                isTalking = false;
            }
        }
    }

    private int talkStopSoundId;
    private boolean isRecording;
    private long recordTime;
    private int recordSoundId;
    private int shotSoundId;

    @Override
    public void onAudioData(byte[] audioData) {
        // Audio from the presenter goes into avPlayer with the same length and a final argument of
        // 1; nothing is passed on before initPlayer has run.
        if (avPlayer != null) {
            avPlayer.putFrame(audioData, audioData.length, 1);
        }
    }

    @Override
    public void showRecordPath(String recordPath) {
        if (isPlatDevOnline) {
            // The alpha runs from 1 to 0.1 over 1500 ms, repeating forever in reverse, so the
            // record tip pulses until showPassword clears it.
            AlphaAnimation aa = new AlphaAnimation(1, 0.1f);
            aa.setDuration(1500);
            aa.setRepeatCount(-1);
            aa.setRepeatMode(Animation.REVERSE);
            mRecordTips.startAnimation(aa);
            mRecordTips.setVisibility(View.VISIBLE);

            soundPool.play(recordSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            // Recording starts by opening recordPath on the player. recordTime resets, and
            // recCallBack then updates it.
            avPlayer.openFile(recordPath, 101);
            recordTime = 0;
            isRecording = true;
            mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_pressed, 0, 0);
        }

    }

    @Override
    public void onTalkStarted() {
        // audioPlayer starts only once per play cycle and never after release.
        if (!isAudioPlaying) {
            if (!isReleased) {
                audioPlayer.start();
                isAudioPlaying = true;
            }
        }
    }

    @Override
    public void showPassword(String filePath) {
        // Ends recording: stops the pulse, closes the file on the player, plays the record sound
        // and reports filePath. recordTime and isRecording are cleared so the next record click
        // starts a new recording.
        mRecordTips.clearAnimation();
        mRecordTips.setVisibility(View.GONE);
        avPlayer.closeFile();
        soundPool.play(recordSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        showMessage(getString(R.string.save_video_path) + filePath);

        recordTime = 0;
        isRecording = false;
        mRecordTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_record_normal, 0, 0);
    }

    private boolean isTalking = false;

    @Override
    public void onTalkStopped() {
        // Pauses audio rather than stopping it, so onTalkStarted can start the same player again.
        if (isAudioPlaying && !isReleased) {
            isAudioPlaying = false;
            audioPlayer.pause();
        }
    }
    @Override
    public void decCallBack(TFEventType frameType, byte[] data, int datalen, int width, int height, int frameRate, int frameNo, int pts, int encChn, final String localDate) {
        // Decoded audio is written only while audio is playing, the user is not talking and the
        // player has not been released. YUV420 frames also store their size in VrVideoView's
        // static fields, so the touch handlers allocate blank buffers of the same size.
        // ByteBuffer.wrap shares the data array without copying it.
        if (TFEventType.AUDIO == frameType) {
            if (isAudioPlaying && !isTalking && !isReleased) {
                audioPlayer.write(data, data.length);
            }
        } else if (TFEventType.YUV420 == frameType) {
            VrVideoView.videoWidth = width;
            VrVideoView.videoHeight = height;
            final ByteBuffer y = ByteBuffer.wrap(data);
            mVideoView.updateFrame(y, width, height, vrMode, cruiseEnabled, false);
        }
    }
    @Override
    public void recCallBack(StreamInfo info, long total, long recordSeconds) {
        // Keeps the total value; recordSeconds is not used here.
        recordTime = total;
    }

    /**
     * The decode type, the cache and both callbacks are set before start(100), so the first
     * decoded frames already reach decCallBack and recCallBack.
     */
    public void initPlayer() {
        // 初始化视频播放工具类
        avPlayer = new AvPlayer();
        avPlayer.init();
        avPlayer.setDecodeType(TFEventType.YUV420);

        avPlayer.setCache(BufferMode.StreamCache, 10, 102400);

        // 设置解码回调
        avPlayer.setOnDecCallBack(this);

        // 设置录制回调
        avPlayer.setOnRecCallBack(this);

        avPlayer.start(100);
    }

    @Override
    public void onBackPressed() {
        // In landscape, go back to portrait first and then let the sensor rotate again
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.voice_tv:
                // Starting muted: audioPlayer starts, setAudioEnabled gets true, and isMuted
                // becomes false. Then presenter.startTalking is called and the sound icon shows.
                // The next click pauses audio, passes false, sets isMuted back to true and stops
                // talking.
                if (isMuted && !isReleased) {
                    audioPlayer.start();
                } else if (!isMuted && !isReleased) {
                    audioPlayer.pause();
                }
                presenter.setAudioEnabled(isMuted);
                isMuted = !isMuted;
                if (isMuted) {
                    presenter.stopTalking();
                    voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_mute_normal, 0, 0);
                } else {
                    presenter.startTalking();
                    voiceTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_sound_normal, 0, 0);
                }
                break;
            case R.id.mode_tv:
                // The y offset puts the popup above its anchor. For example, a 100 px label and a
                // 200 px popup give -(100 + 200 + 40) = -340.
                modePop.showAsDropDown(modeTv, 0, -(modeTv.getHeight() + modePop.getHeight() + 40));
                break;
            case R.id.show_tv:
                // Mount mode 0 opens the four-mode popup; mount mode 1 opens the two-choice side
                // popup.
                if (mountMode == 0) {
                    showPop.showAsDropDown(showTv, 0, -(showTv.getHeight() + showPop.getHeight() + 40));
                } else {
                    sidePop.showAsDropDown(showTv, 0, -(showTv.getHeight() + sidePop.getHeight() + 40));
                }
                break;
            case R.id.playback_tv:
                BackPlayDatesActivityCM.start(this, ((VrPresenter) presenter).deviceId);
                break;
            case R.id.definition_tv:
                // Only the label toggles here: value 0 switches the text to the SD string and sets
                // 1, and value 1 switches back to HD and sets 0.
                if (videoQuality == 0) {
                    qualityTv.setText(R.string.video_quality_sd);
                    videoQuality = 1;
                } else {
                    qualityTv.setText(R.string.video_quality_hd);
                    videoQuality = 0;
                }
                break;
        }
    }

    /**
     * The current isRecording value goes to the presenter, which replies through showRecordPath or
     * showPassword to change the state.
     */
    @OnClick({R.id.record_tv, R.id.phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record_tv:
                presenter.toggleRecord(isRecording);
                break;
            case R.id.phone_tv:
                presenter.loadPassword();
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // An active recording is ended through the same toggle before rendering pauses.
        if (isRecording) {
            presenter.toggleRecord(isRecording);
        }
        mVideoView.pauseRender();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.resumeRender();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 0 while the HD label is current and 1 after switching to SD.
     */
    private int videoQuality = 0;
    /**
     * Side correction for landscape, either 5 or 6; show_one and show_two set it.
     */
    private int sideMode = 5;

    /**
     * The id switch runs on every touch event, including moves, so icons and vrMode update on each
     * one. Only down and up push a blank frame. For show_two with mount mode 1, the icon slot is
     * 5, sideMode becomes 6 and vrMode 6 is sent on down, then -1 on release.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.hoist_img:
                setMountMode(0);
                mountMode = 0;
                break;
            case R.id.side_img:
                setMountMode(1);
                mountMode = 1;
                break;
            case R.id.mode_one:
                setDisplayMode(1);
                vrMode = 0;
                break;
            case R.id.mode_two:
                setDisplayMode(2);
                vrMode = 1;
                break;
            case R.id.mode_three:
                setDisplayMode(3);
                vrMode = 3;
                break;
            case R.id.mode_four:
                setDisplayMode(4);
                vrMode = 4;
                break;
            case R.id.show_one:
                sideMode = 5;
                setDisplayMode(1);
                vrMode = 5;
                break;
            case R.id.show_two:
                sideMode = 6;
                setDisplayMode(5);
                // With mount mode 0 the same icon gives vrMode 2.
                if (mountMode == 1) {
                    vrMode = 6;
                } else {
                    vrMode = 2;
                }
                break;
        }
        // Events other than down and up push no frame, so the view only sees vrMode when the
        // finger lands and -1 when it lifts.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ByteBuffer y = ByteBuffer.allocate(VrVideoView.videoWidth * VrVideoView.videoHeight * 3 / 2);
                mVideoView.updateFrame(y, VrVideoView.videoWidth, VrVideoView.videoHeight, vrMode, cruiseEnabled, true);
                break;
            case MotionEvent.ACTION_UP:
                vrMode = -1;
                y = ByteBuffer.allocate(VrVideoView.videoWidth * VrVideoView.videoHeight * 3 / 2);
                mVideoView.updateFrame(y, VrVideoView.videoWidth, VrVideoView.videoHeight, vrMode, cruiseEnabled, true);
                break;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait gets layout 0; every other orientation gets the full-screen landscape layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setScreenLayout(0);
        } else {
            setScreenLayout(1);
        }
    }

    /**
     * Opens the device settings screen for the deviceId read from the intent.
     */
    public void rightClick(View view) {
        DevSettingActivityCM.start(this, deviceId);
    }

    /**
     * These two bars are shown or hidden together with the toolbar in setScreenLayout.
     */
    @BindView(R.id.mid_layout) RelativeLayout mMidLayout;
    @BindView(R.id.bottom_layout) LinearLayout mBottomLayout;
}
