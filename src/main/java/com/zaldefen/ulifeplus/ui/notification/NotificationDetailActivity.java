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

import com.a.a.d.b.b_2;
import com.a.a.d_2;
import com.a.a.h.b.j;
import com.a.a.h.f;
import com.a.a.i_2;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.AppConfig;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.targa.silvercrest.wifi.doorbell.R;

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
     * Failed loads since the last success or the last new intent. After three retries the screen
     * gives up.
     */
    int retryCount;
    Uri url;
    long timestamp;

    /**
     * The last request is kept so a delayed retry reloads exactly that one.
     */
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
        // 10 is used when the extra is absent, the same as in onNewIntent.
        int type = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        presenter.showNotification(type, pushMessage);
    }

    @Override
    public void showProgress(double progress, int arg1) {

    }

    @Override
    public void showDetails(String type, String time, String from) {
        mTvMsgType.setText(type);
        mTvMsgTime.setText(time);
        mTvMsgFrom.setText(from);
    }

    @Override
    public void playAlarmSound(Uri url, boolean withTimestamp, long timestamp, boolean retry) {

        a.a.a.a.a_2.a("PUSH_URL", "url=" + url);

        this.url = url;
        this.withTimestamp = withTimestamp;
        this.timestamp = timestamp;


        if (!retry) {
            hideLoading();
            showLoading(); // 最开始加载显示
        }

        d_2 builder = i_2.a(this).a(url);

        if (withTimestamp) {
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            builder.a(new com.a.a.i.c("" + timestamp));
        }


        builder.a(new f<Uri, com.a.a.d.d.b.b>() {
            @Override
            public boolean onException(Exception e, Uri model, j<com.a.a.d.d.b.b> target,
                    boolean isFirstResource) {
                a.a.a.a.a_2.a("PUSH_URL", "ex=" + e.getMessage());

                // With retryCount at 0, 1 or 2 a retry is queued 3 s later. The fourth failure
                // hides loading, so there are at most four attempts.
                if (retryCount < 3) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The retry reads the fields, not the captured arguments, so a newer
                            // request replaces an older one.
                            if (!NotificationDetailActivity.this.isFinishing()) {
                                playAlarmSound(NotificationDetailActivity.this.url,
                                        NotificationDetailActivity.this.withTimestamp,
                                        NotificationDetailActivity.this.timestamp, true); // 重试3秒后
                            }
                        }
                    }, 3 * 1000);
                }else {
                    hideLoading(); // no retry
                }
                retryCount++;
                return false;
            }

            @Override
            public boolean onResourceReady(com.a.a.d.d.b.b resource, Uri model, j<com.a.a.d.d.b.b> target,
                    boolean isFromMemoryCache, boolean isFirstResource) {
                // Success resets the budget. removeCallbacksAndMessages(null) clears every pending
                // message on handler, not only retries.
                retryCount = 0;
                handler.removeCallbacksAndMessages(null); // 移除消息队列中的回调
                hideLoading(); // reset loading
                a.a.a.a.a_2.a("PUSH_URL", "succ");
                return false;
            }
        }).c().a(CommonUtils.getScreenSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_480px))
                .a(true)
                .a(b_2.RESULT)
                .a(mIvPicture);
    }

    @Override
    public void showError(String url) {

        i_2.c(UlifeplusApp.instance)
                .a(url)
                .a(mIvPicture.getDrawable()).a(300).e(R.drawable.ic_fg_device_item).a(mIvPicture);
    }

    @OnClick({R.id.iBtn_camera, R.id.iBtn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtn_exit:
                finish();
                break;
            case R.id.iBtn_camera:
                presenter.openPlayback(isJumpToPlayback());
                break;
            default:
                break;
        }
    }

    /**
     * Always false, so the camera button asks openPlayback(false).
     */
    public boolean isJumpToPlayback() {
        return false;
    }

    @Override public void showDevice(Device device) {

    }

    /**
     * stopAlarm also runs in onDestroy, so a normal close calls it twice.
     */
    @Override
    public void finish() {
        if (presenter != null) presenter.stopAlarm();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags let the alert show over the lock screen and dismiss a non-secure
        // keyguard.
        AppConfig.getInstance().setFlag(1);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued retries so none reloads after destroy.
        handler.removeCallbacksAndMessages(null);

        if (presenter != null)
            presenter.stopAlarm();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new message gets a fresh retry budget.
        retryCount = 0; // reset

        int type = intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        presenter.showNotification(type, pushMessage);
    }
}
