/*
 * Shows a push notification with live video from the device that sent it. handleIntent copies the
 * type, message and jump flag onto the presenter and chooses between the still picture and the
 * video surface. When logged in, initViews builds the GL renderer and player, then asks the
 * presenter for the details; the presenter calls back showInfo and openDevicePlayback.
 * openDevicePlayback opens the live stream if the device is connected; otherwise it connects, and
 * onDevResult re-enters it on success. device, player and channel are shared between these calls
 * and releaseDevice, so the methods that touch them are synchronized.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.AppConfig;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.TimeZone;

/**
 * Notification detail with live video of the device
 */
public class NotificationDetailActivityCM extends BaseActivity<NotificationDetailPresenterCM> implements NotificationDetailContract.DetailView, DevResultListener {

    @BindView(R.id.iBtn_camera)
    ImageButton mIBtnCamera;
    @BindView(R.id.iBtn_exit)
    ImageButton mIBtnExit;
    @BindView(R.id.tv_msg_type)
    TextView mTvMsgType;
    @BindView(R.id.tv_msg_time)
    TextView mTvMsgTime;
    @BindView(R.id.tv_msg_from)
    TextView mTvMsgFrom;
    @BindView(R.id.tv_humiture_value)
    TextView mTvHumitureValue;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.m_glSurfaceView)
    GLFrameSurface mGlSurfaceView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * player
     */
    private BasePlayer player;
    /**
     * video renderer
     */
    private GLFrameRenderer renderer;
    /**
     * device
     */
    private Device device;

    /**
     * current channel
     */
    protected int channel = 0;

    /**
     * Start this activity
     *
     * @param activity  activity
     * @param pushMessage detail
     */
    public static void start(Activity activity, PushMessage pushMessage) {
        Intent intent = new Intent(activity, NotificationDetailActivityCM.class);
        intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail_gosbell;
    }

    @Override
    public void showHumiture(double progress, int arg1) {

    }

    @Override
    protected synchronized void handleIntent(Intent intent) {
        // Without the extra the type defaults to 10.
        presenter.type = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        presenter.pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");

        // false shows live video; true closes any open stream and shows the still picture instead.
        presenter.jumpToBackPlay = intent.getBooleanExtra("EXTRA_JUMP_TO_BACK_PLAY_PAGE", false);
        if (!presenter.jumpToBackPlay) {
            mIvPicture.setVisibility(View.GONE);
            mGlSurfaceView.setVisibility(View.VISIBLE);
        } else {
            // The player is only stopped here, not released, so a later push can reuse it; device
            // is cleared so onDevResult ignores the old device.
            if (null != device && null != player) {
                player.stopPlayer();
                player.resetFirstFrame();
                device.getConnection().closeStream(channel, StreamType.Kind.LiveStream.getValue(), player);
                BaseDevice.removeDevResultListener(device.deviceUid, this);
                device = null;
            }
            mGlSurfaceView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
            mIvPicture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected synchronized void initViews(Bundle savedInstanceState) {

        // The login flag comes from preferences. When it is false, the login screen opens and the
        // player is never built.
        boolean isLogin = SpUtils.getBoolean(SpUtils.PreferenceKey.IS_LOGIN, false);
        if (!isLogin) {
            openActivity(LoginActivityCM.class);
        } else {
            // The surface uses OpenGL ES 2.0 before the renderer is attached.
            mGlSurfaceView.setEGLContextClientVersion(2);
            //2.设置render
            renderer = new GLFrameRenderer(mGlSurfaceView);
            mGlSurfaceView.setRenderer(renderer);
            //3.设置是否可以缩放
            mGlSurfaceView.setEnableZoom(false);

            player = new BasePlayer(2) {
                @Override
                public void onVideoStart() {
                    // Hides the spinner and the still picture on the UI thread once the player
                    // reports video start.
                    NotificationDetailActivityCM.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressBar.setVisibility(View.INVISIBLE);
                            mIvPicture.setVisibility(View.INVISIBLE);
                        }
                    });
                }

                @Override
                public void onPlayerEvent(TFEventType type, byte[] bytes, String s) {

                }

                @Override
                public void onRecordFrame(StreamInfo streamInfo, long l, long l1) {

                }

                @Override
                public void onStreamHeader(int i, int i1, int i2) {
                }

                @Override
                public void onResolutionChanged(int i) {
                }
            };
            //设置视频流的接收输出
            player.setRenderer(renderer);
            presenter.showPushDetail();

        }


    }


    @Override
    public synchronized void openDevicePlayback(Device mDevice, int channel) {

        // With the jump flag set, nothing is opened.
        if (!presenter.jumpToBackPlay) {
            //如果设备为空 或者设备的UID一样 设备没有改变 不做操作
            if (null != device && !TextUtils.equals(device.deviceUid, mDevice.deviceUid)) {
                BaseDevice.removeDevResultListener(device.deviceUid, this);
                if (null != player) {
                    device.getConnection().closeStream(this.channel, StreamType.Kind.LiveStream.getValue(), player);
                    player.stopPlayer();
                    player.resetFirstFrame();
                }
            }
            // 设置设备改变
            this.device = mDevice;
            // The result listener is added only when a player exists, because connect results are
            // used only to start playback.
            if (null != player) BaseDevice.addDevResultListener(device.deviceUid, this);

            if (device.getConnection().isConnected()) {
                if (null == player) {
                    return;
                }
                // Seconds since the epoch. The zone is 24 plus whole hours of raw offset: UTC+8
                // gives 32 and UTC-5 gives 19. UTC+5:30 truncates to 5 and gives 29.
                int second = (int) (System.currentTimeMillis() / 1000);
                int timeZone = 24 + TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);

                // playing is read before startPlayer, so the stream is opened only if the player
                // was not already running. A second call for the same device does not open it
                // twice.
                boolean isStart = player.playing;
                player.startPlayer();

                // 如果不是开启的没有状态 开启实时流
                if (!isStart) {
                    // 正常链接 走realPlay
                    device.getConnection().openStream(channel, StreamType.Kind.LiveStream.getValue(), device.getStreamPsw(),
                            second, timeZone, player);
                }
            } else {
                // 设备没开 走这里
                device.getConnection().connect(channel);
            }
            // Stored on both paths, so a later successful connect reopens the same channel through
            // onDevResult.
            this.channel = channel;
        }

    }
    @Override
    public synchronized void onDevResult(String devUid, DevResult result) {
        // Ignores results for other devices, and all results after release sets device to null.
        if (null == device || !TextUtils.equals(device.deviceUid, devUid)) return;

        DevResult.DevCmd cmd = result.getDevCmd();

        // Only a connect result with status 0 starts playback; other commands and statuses are
        // ignored.
        if (DevResult.DevCmd.connect == cmd) {
            //走这里申请流
            ConnectResult connectResult = (ConnectResult) result;

            // 连接设备成功 开始拉流
            if (connectResult.getConnectStatus() == 0) {
                // 开实时流
                openDevicePlayback(device, channel);
            }
        }
    }

    @Override
    public void showInfo(String type, String time, String from) {
        mTvMsgType.setText(type);
        mTvMsgTime.setText(time);
        mTvMsgFrom.setText(from);
    }

    @Override
    public void finish() {
        // Stops the alarm before the activity closes.
        if (presenter != null) presenter.stopAlarm();
        super.finish();
    }

    @Override
    public void onBackPressed() {

        // Tears down the stream before the default back handling finishes the screen.
        releaseDevice(true);
        super.onBackPressed();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppConfig.getInstance().setStartMode(1);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        // After a back press this does nothing, since device and player are already null.
        releaseDevice(true);
        if (presenter != null)
            presenter.stopAlarm();

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isLogin = SpUtils.getBoolean(SpUtils.PreferenceKey.IS_LOGIN, false);
        if (!isLogin) {
            openActivity(LoginActivityCM.class);
        } else {
            // Reuses the player built in initViews. The new intent picks picture or video, and the
            // presenter reloads the details.
            handleIntent(intent);  //在初始化的时候 设置了回调
            presenter.showPushDetail();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        // The alarm stops whenever the screen is no longer visible.
        presenter.stopAlarm();
    }

    @OnClick({R.id.iBtn_camera, R.id.iBtn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtn_exit:
                // Exit goes through onBackPressed, so the device is released as well.
                this.onBackPressed();
                break;
            case R.id.iBtn_camera:
                // Frees the live stream before the presenter opens the next page.
                releaseDevice(true);
                presenter.jumpToOtherPage();

                break;
            default:
                break;
        }
    }

    /**
     * release and reset device and relative
     */
    private synchronized void releaseDevice(boolean cleanStream) {
        // Does nothing unless both device and player are set. Every call shown passes true, so the
        // stream is also closed.
        if (null != device && null != player) {
            // release resource
            BaseDevice.removeDevResultListener(device.deviceUid, this);
            device.getConnection().removeDataListener(player);
            player.stopPlayer();

            player.release();
            if (cleanStream) {
                device.getConnection().closeStream(channel, StreamType.Kind.LiveStream.getValue(), player);
            }
            //恢复成原始数据
            device = null;
            // With player null, later openDevicePlayback calls return early, so this instance
            // plays nothing more.
            player = null;
        }
    }
}
