/*
 * Shows the detail of a push notification and its snapshot image. handleIntent and onNewIntent
 * pass the show type and message to the presenter, which calls back showDetails and
 * playAlarmSound. playAlarmSound loads the image with Glide. After a failure it retries up to
 * three times, three seconds apart, using handler messages tagged with this activity. Finishing or
 * destroying stops the presenter's ring, and the window is set to show over the lock screen.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppConfig;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.targa.silvercrest.wifi.doorbell.R;
import common.util.log.core.Logger;
import android.os.SystemClock;

/**
 * Notification detail
 */
public class NotificationDetailActivity extends BaseActivity<NotificationDetailPresenter> implements NotificationPlayerContract.PlayerView {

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

    /**
     * Counts failed loads since the last success or new intent; it decides whether another retry
     * is scheduled.
     */
    int retryCount;
    Uri url;
    long timestamp;

    boolean withTimestamp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void handleIntent(Intent intent) {
        // Without the extra the type defaults to 10.
        int type = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        presenter.showNotification(type, pushMessage);
    }

    @Override
    public void showHumiture(double progress, int arg1) {

    }

    @Override
    public void showDetails(String type, String time, String from) {
        mTvMsgType.setText(type);
        mTvMsgTime.setText(time);
        mTvMsgFrom.setText(from);
    }

    @Override
    public void playAlarmSound(Uri url, boolean withTimestamp, long timestamp, boolean retry) {

        Logger.log("PUSH_URL", "url=" + url);

        this.url = url;
        this.withTimestamp = withTimestamp;
        this.timestamp = timestamp;


        // Retries skip the spinner reset, so the spinner from the first attempt stays up until
        // success or the last failure.
        if (!retry) {
            hideLoading();
            showLoading(); // 最开始加载显示
        }

        DrawableTypeRequest<Uri> builder = Glide.with(this).load(url);

        // The timestamp becomes the cache signature, so the same url with a new timestamp is
        // fetched again instead of served from disk. The picture is also shifted up by w_40px.
        if (withTimestamp) {
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            builder.signature(new StringSignature("" + timestamp));
        }


        builder.listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target,
                    boolean isFirstResource) {
                Logger.log("PUSH_URL", "ex=" + e.getMessage());

                // Trace: the first three failures see retryCount 0, 1 and 2 and schedule a retry.
                // The fourth sees 3 and hides the spinner, giving four attempts in all.
                if (retryCount < 3) {
                    // Tagging with the activity lets removeCallbacksAndMessages(this) cancel a
                    // pending retry; it runs 3000 ms of uptime later.
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            // A retry that fires after the user left is dropped.
                            if (!NotificationDetailActivity.this.isFinishing()) {
                                playAlarmSound(NotificationDetailActivity.this.url,
                                        NotificationDetailActivity.this.withTimestamp,
                                        NotificationDetailActivity.this.timestamp, true); // 重试3秒后
                            }
                        }
                    }, NotificationDetailActivity.this, SystemClock.uptimeMillis() + 3 * 1000);
                }else {
                    hideLoading(); // no retry
                }
                retryCount++;
                // Returning false lets Glide go on with its own failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target,
                    boolean isFromMemoryCache, boolean isFirstResource) {
                // Success resets the budget. removeCallbacksAndMessages clears every pending
                // message this screen put on handler, not only retries.
                retryCount = 0;
                handler.removeCallbacksAndMessages(NotificationDetailActivity.this); // 移除消息队列中的回调
                hideLoading(); // reset loading
                Logger.log("PUSH_URL", "succ");
                return false;
            }
        }).fitCenter().override(CommonUtils.getScreenSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_480px))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(mIvPicture);
    }

    @Override
    public void showError(String url) {

        // Uses the application context, so this load is not tied to the activity. The current
        // picture stays as placeholder until the url loads, and the device icon is shown if it
        // fails.
        Glide.with(UlifeplusApp.instance)
                .load(url)
                .placeholder(mIvPicture.getDrawable()).crossFade(300).error(R.drawable.ic_fg_device_item).into(mIvPicture);
    }

    @OnClick({R.id.iBtn_camera, R.id.iBtn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtn_exit:
                finish();
                break;
            case R.id.iBtn_camera:
                // isJumpToPlayback decides what the presenter opens; in this class it is false.
                presenter.openPlayback(isJumpToPlayback());
                break;
            default:
                break;
        }
    }

    /**
     * Always returns false here.
     */
    public boolean isJumpToPlayback() {
        return false;
    }

    @Override public void showDevice(Device device) {

    }

    @Override
    public void finish() {
        // Stops the ring before the activity closes.
        if (presenter != null) presenter.stopRing();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start mode and window flags are set before super.onCreate, so the first frame
        // already shows over the keyguard.
        AppConfig.getInstance().setStartMode(1);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a retry that is still pending, so no load starts after destroy.
        handler.removeCallbacksAndMessages(this);

        if (presenter != null)
            presenter.stopRing();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new notification gets a fresh budget of three retries.
        retryCount = 0; // reset

        int type = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        presenter.showNotification(type, pushMessage);
    }
}
