/*
 * Runs the main device-list screen of the doorbell app. It shows the device list in a
 * swipe-to-refresh RecyclerView and sends taps on each row, or on its buttons, to live play,
 * message, cloud or TF playback and settings screens. Every refresh goes through onRefresh to the
 * presenter's refreshDevices, and the results come back through showDevices, appendDevices or
 * showLoading. A pull gesture, a drawer item, a row button and a repeating Handler task can all
 * start a refresh. A slide-out drawer holds account, gallery, legal, FAQ, update and logout
 * entries, and onNewIntent can show dialogs and arm needReload so the next result rebuilds the
 * adapter.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.PushHelper;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.about.AboutActivityCM;
import com.zaldefen.ulifeplus.ui.about.LegalNoticeActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFMessageActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.subscription.CloudStatusListActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addDoorbell.AddDoorbellStartNewActivity;
import com.zaldefen.ulifeplus.ui.feedback.FeedbackActivityCM;
import com.zaldefen.ulifeplus.ui.message.center.MessageCenterActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.ui.setting.gallery.GalleryActivityCM;
import com.zaldefen.ulifeplus.ui.update.UpdateActivityCM;
import com.zaldefen.ulifeplus.ui.webpage.PdfPageActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.zaldefen.ulifeplus.views.NameInputDialog;
import com.zaldefen.ulifeplus.views.SlideMenu;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnRefreshListener so that the pull gesture, the row refresh button and the timer all
 * share onRefresh; the MainContract.View2 methods are the callbacks the presenter drives.
 */
public class MainActivityCM extends BaseActivity<MainPresenter> implements SwipeRefreshLayout.OnRefreshListener, MainContract.View2 {
    @BindView(R.id.tv_main_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.device_list)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.base_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.experience_btn)
    RelativeLayout mExperienceBtn;
    @BindView(R.id.clean_img)
    ImageView mCleanImg;
    /**
     * Built by initAdapter over the devices field, and rebuilt whenever showDevices runs with
     * needReload set.
     */
    DeviceAdapter mAdapter;

    @BindView(R.id.tv_refresh_tag)
    TextView mTvRefreshTag;
    @BindView(R.id.tv_user_tag)
    TextView mTvUserTag;
    @BindView(R.id.tv_zhu_xiao)
    TextView mTvZhuXiao;
    @BindView(R.id.slideMenu)
    SlideMenu mDlMaim;
    @BindView(R.id.tv_file)
    TextView tv_file;

    @BindView(R.id.tv_modify_psw)
    TextView mTvModifyPsw;
    @BindView(R.id.tv_msg_center)
    TextView mTvMsgCenter;

    @BindView(R.id.tv_legal_notice)
    TextView tv_legal_notice;
    @BindView(R.id.tv_data_privacy)
    TextView tv_data_privacy;

    /**
     * Backing list given to the adapter. It is replaced by DeviceManager's list in initViews and
     * by the presenter's list on a full reload.
     */
    List<Device> devices = new ArrayList<>();
    /**
     * Set to true 500 ms after a new intent of type 1001 or 1002, then consumed and cleared by the
     * next showDevices.
     */
    boolean needReload = false;
    /**
     * Created on first use and then reused, so the initial name must be set again before each
     * show.
     */
    NameInputDialog mAddDialog;

    /**
     * 显示频繁查看提示
     */
    private void showFreqLookTips() {
        // Inflated with no parent because the view becomes the dialog's content through setView.
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_frequent_look_tips, null, false);
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setView(root)
                .create();
        TextView tv_no_more_show = root.findViewById(R.id.tv_no_more_show);
        TextView tv_confirm = root.findViewById(R.id.tv_confirm);
        // Writing false to ShowFreqLookTips stops the 1003 branch of onNewIntent from opening this
        // dialog again, since that branch reads the key with a default of true. Confirm only
        // closes the dialog.
        tv_no_more_show.setOnClickListener(v -> {
            SpUtils.putBoolean("ShowFreqLookTips", false);
            alertDialog.dismiss();
        });
        tv_confirm.setOnClickListener(v -> alertDialog.dismiss());
        alertDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    /**
     * Creates a fresh adapter over the current devices list and registers two item delegates and a
     * click callback. It also sets the layout manager and the refresh listener, so calling it
     * again replaces the previous adapter completely.
     */
    private void initAdapter() {
        mAdapter = new DeviceAdapter<>(this, devices);
        DeviceDelegate dd = new DeviceDelegate();
        // The position indexes mAdapter.getData(). For a row whose productType is not 2, every
        // button only shows the not-doorbell message and no screen opens.
        dd.setListener((view, position) -> {
            Device device = (Device) mAdapter.getData().get(position);
            if (device.productType != 2) {
                showMessage(getString(R.string.not_door_bell));
                return;
            }

            switch (view.getId()) {
                case R.id.tv_main_setting:
                    // Both settings buttons open the same settings screen and differ only in the
                    // DEV_TYPE constant they pass.
                    DevSettingActivityCM.start(this, device.deviceUid, DevSettingActivityCM.DEV_TYPE_FIRST);
                    break;
                case R.id.iv_play_start:
                    PlayActivityCM.start(this, device.deviceUid);
                    break;
                case R.id.iv_center_msg:
                    MessageCenterActivityCM.start(this, device.deviceUid, 0);
                    break;
                case R.id.iv_backplay_cloud:
                    CloudPlayActivityCM.start(this, device.deviceUid, 0, 2, 0, false, true, -1L);
                    break;
                case R.id.iv_backplay_tf:
                    // TF playback needs the platform to report the device as online. Otherwise a
                    // message is shown and the switch exits without launching anything.
                    if (device.isPlatDevOnline() == false) {
                        showMessage(getString(R.string.device_not_online));
                        break;
                    }
                    TFMessageActivityCM.launch(this, device.deviceUid, 0, false);
                    break;
                case R.id.iv_dev_setting:
                    DevSettingActivityCM.start(this, device.deviceUid, DevSettingActivityCM.DEV_TYPE_SECOND);
                    break;
                case R.id.iv_tip_close:
                    // Closing a tip only redraws the list. No data is changed here.
                    mAdapter.notifyDataSetChanged();
                    break;
                case R.id.rl_refresh:
                    // Works the same as a pull gesture: it turns the spinner on first, because
                    // showDevices turns it off when results arrive.
                    mRefreshView.setRefreshing(true);
                    onRefresh();
                    break;
            }
        });
        mAdapter.addItemViewDelegate(dd);
        mAdapter.addItemViewDelegate(new ChildDeviceBinder(this));
        mAdapter.setCallback(new DeviceAdapter.Callback() {

            @Override
            public void onItemClick(View view, int position) {
            }

            // Tapping the row itself opens live play only for a productType 2 device that is not
            // multi-split. A multi-split doorbell does nothing on a plain tap, and any other type
            // gets the not-doorbell message.
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                Device device = (Device) mAdapter.getData().get(pos);
                if (device.productType == 2) {
                    if (!device.isMultiSplit)
                        PlayActivityCM.start(MainActivityCM.this, device.deviceUid, 0);
                } else {
                    showMessage(getString(R.string.not_door_bell));
                }

            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(this);
    }

    public void setRefreshTagVisible(boolean flag) {
        // INVISIBLE keeps the tag's space in the layout, so hiding it does not shift the views
        // around it.
        mTvRefreshTag.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showDevices(List<Device> devices) {
        // Keeps the list from taking focus in touch mode each time new data is bound.
        mRecyclerView.setFocusableInTouchMode(false);
        mRefreshView.setRefreshing(false);
        //需要全局刷新，需要先赋值数据源然后进入方法
        if (needReload) {
            this.devices = devices;
            initAdapter();
            needReload = false;
        } else {
            mAdapter.addData(devices);
            mAdapter.notifyDataSetChanged();
        }
        setRefreshTagVisible(false);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.ic_main_title_user_tag);
        mBackImg.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.dev_list);
        mTextTitle.setTextColor(getResources().getColor(R.color.white));

        // Seeds the screen from DeviceManager's list before the network refresh returns.
        // Collections.sort orders that list object itself by Device's natural ordering.
        devices = DeviceManager.getInstance().getDeviceList();
        Collections.sort(devices);
        initAdapter();


        // With no user info, the drawer name is blank and the presenter is asked to check the
        // login state.
        if (UlifeplusApp.instance.userInfo != null) {
            mTvUserTag.setText(UlifeplusApp.instance.userInfo.userName);
        } else {
            mTvUserTag.setText("");
            presenter.checkLoginState();
        }
        // Starts an immediate refresh with the spinner showing; the timed refreshes only begin
        // after the delay posted at the end of this method.
        mRefreshView.setRefreshing(true);
        onRefresh();
        presenter.checkAutoUpdate();
        initNeedShowUI();
        // Push setup runs only for En-URL users, and only when push is not yet initialized and is
        // available. It then schedules a broadcast to UlifePushMsgBroadReceiver.
        if (CommonUtils.isEnUrlUser() && !PushHelper.isPushInitialized() && PushHelper.isPushAvailable(this)) {
            PushHelper.initPush(this);

            // Explicit target class and request code 0. FLAG_IMMUTABLE keeps the receiver from
            // changing the intent.
            PendingIntent sender = PendingIntent.getBroadcast(this, 0, new Intent("com.zaldefen.pushmsg.notify.alarm")
                    .setClass(this, UlifePushMsgBroadReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
//AlarmManager.ELAPSED_REALTIME 表示闹钟在手机睡眠状态下不可用，该状态下闹钟使用相对时间(相对于系统启动开始)，状态值为3；
//AlarmManager.ELAPSED_REALTIME_WAKEUP 表示闹钟在手机睡眠状态下可用，该状态下闹钟也使用相对时间，状态值为2；
//AlarmManager.RTC 表示闹钟在睡眠状态下不可用，该状态下闹钟使用绝对时间，即当前系统时间，状态值为1；
//AlarmManager.RTC_WAKEUP 表示闹钟在睡眠状态下可用，该状态下闹钟也使用绝对时间，状态值为0；
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The trigger time is the current elapsed realtime, so the alarm fires once, right
                // away. On API 23 and later it may also fire while the device is idle.
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                        sender);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                        sender);
            } else {
                // Before KitKat, the alarm repeats every 10000 ms, starting at the current
                // wall-clock time.
                am.setRepeating(
                        AlarmManager.RTC_WAKEUP,
                        Calendar.getInstance().getTimeInMillis(),
                        10000, sender);
            }
        }
        // If fetching the Firebase token throws, only En-URL users see the not_include_google
        // message; for everyone else setup goes on silently.
        try {
            String token = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            if (CommonUtils.isEnUrlUser()) {
                showMessage(getString(R.string.not_include_google));
            }
        }
        // The first timed refresh comes after refreshIntervalMs (5 × 60 × 1000 = 300000 ms), and
        // autoRefreshTask then reposts itself.
        handler.postDelayed(autoRefreshTask, refreshIntervalMs);
    }

    /**
     * 隐藏不需要的UI
     */
    private void initNeedShowUI() {
        // Hides the experience, cloud subscription, feedback and update entries and their
        // separators, and shows FAQ, file subscription and the gallery entry. onClick still
        // handles the hidden IDs, but they get no taps while hidden.
        mExperienceBtn.setVisibility(View.GONE);
        findViewById(R.id.tv_experience_center).setVisibility(View.GONE);
        findViewById(R.id.view_experience_center).setVisibility(View.GONE);
        findViewById(R.id.tv_cloud_service_subscription).setVisibility(View.GONE);
        findViewById(R.id.view_cloud_service_subscription).setVisibility(View.GONE);
        findViewById(R.id.tv_feedback).setVisibility(View.GONE);
        findViewById(R.id.view_feedback).setVisibility(View.GONE);
        findViewById(R.id.tv_faq).setVisibility(View.VISIBLE);
        findViewById(R.id.view_faq).setVisibility(View.VISIBLE);

        findViewById(R.id.rl_check_update).setVisibility(View.GONE);
        findViewById(R.id.tv_file_subscription).setVisibility(View.VISIBLE);
        tv_file.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading(boolean show) {
        // Always stops the spinner and redraws. The show flag only controls the refresh tag.
        mRefreshView.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        setRefreshTagVisible(show);
    }

    @Override
    public void showRefreshing(boolean show) {

    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void hideEmpty() {
    }

    public void startAddDoorbell() {
        openActivity(AddDoorbellStartNewActivity.class);
    }

    @Override
    public void appendDevices(List<Device> devices) {
        // Hands the list to addData without reading needReload and without touching the spinner,
        // unlike showDevices.
        mRecyclerView.setFocusableInTouchMode(false);
        mAdapter.addData(devices);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCount(int reloginCode) {
        hideLoading();
        if (reloginCode != 0) {
            showMessage(ErrorMessages.getMessage(reloginCode));
        }
        AddDeviceInfo.release();
        presenter.refreshDevices();
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity. The auto-refresh and heartbeat tasks post through it.
     */
    Handler handler = new Handler();

    /**
     * 显示添加设备对话框
     */
    public void showAddDeviceDialog() {
        // The anonymous subclass is made only once. onConfirm ignores an empty name without
        // calling the presenter, but returns true in both cases.
        if (mAddDialog == null) {
            mAddDialog = new NameInputDialog(this) {
                @Override
                public boolean onConfirm(String input) {
                    if (!TextUtils.isEmpty(input)) {
                        showLoading();
                        // Reads devUid from AddDeviceInfo at confirm time; the presenter's answer
                        // arrives in showCount.
                        presenter.loginDevice(AddDeviceInfo.getInfo().devUid, input);
                    }
                    return true;
                }
            };
        }
        // Sets the name from AddDeviceInfo on every show, because the same dialog instance is
        // reused.
        mAddDialog.setInitialName(AddDeviceInfo.getInfo().devName);
        mAddDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to PushHelper only under the same En-URL condition that guards
        // push initialization.
        if (CommonUtils.isEnUrlUser()) {
            PushHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Otherwise the presenter decides whether the activity
        // may finish.
        if (mDlMaim.isDrawerOpen(Gravity.START)) {
            mDlMaim.closeDrawer(Gravity.START, true);
        } else {
            if (presenter.onBackPressed())
                super.onBackPressed();
        }
    }

    @OnClick({
            R.id.back_img, R.id.experience_btn, R.id.clean_img,
            R.id.tv_my_camera, R.id.tv_msg_center, R.id.tv_cloud_service_subscription, R.id.tv_modify_psw, R.id.tv_file,
            R.id.tv_legal_notice, R.id.tv_data_privacy,
            R.id.tv_experience_center, R.id.tv_faq, R.id.tv_about, R.id.tv_check_update, R.id.tv_zhu_xiao,
            R.id.tv_feedback
    })
    public void onClick(View view) {
        // ButterKnife binds only the IDs listed in the annotation above to this method.
        switch (view.getId()) {
            case R.id.btn_add_dev:
                startAddDoorbell();
                break;
            case R.id.back_img:
                mDlMaim.openDrawer(Gravity.START);
                break;
            case R.id.experience_btn:
                ExperienceActivityCM.start(this);
                break;
            case R.id.clean_img:
                // Saves isShow as false and hides the experience button; confirming logout sets
                // isShow back to true.
                SpUtils.putBoolean("isShow", false);
                mExperienceBtn.setVisibility(View.GONE);
                break;
            case R.id.tv_my_camera: {
                mDlMaim.closeDrawers();
                // Skips a second refresh when one is already running.
                if (!mRefreshView.isRefreshing()) {
                    mRefreshView.setRefreshing(true);
                    onRefresh();
                }
                break;
            }
            case R.id.tv_msg_center:
                openActivity(MessageCenterActivityCM.class);
                break;
            case R.id.tv_cloud_service_subscription: {
                openActivity(CloudStatusListActivityCM.class);
                break;
            }
            case R.id.tv_file: {
                // The gallery opens for the presenter's current deviceId.
                GalleryActivityCM.start(this, presenter.deviceId);
                break;
            }
            case R.id.tv_modify_psw: {
                openActivity(ModifyPswActivityCM.class);
                break;
            }
            case R.id.tv_data_privacy: {
                WebPageActivityCM.start(this, getString(R.string.data_privacy), getString(R.string.data_protocol_url), "");
                break;
            }
            case R.id.tv_legal_notice: {
                openActivity(LegalNoticeActivity.class);
                break;
            }
            case R.id.tv_experience_center:
                ExperienceActivityCM.start(this);
                break;
            case R.id.tv_faq:
                Intent intent = new Intent(this, PdfPageActivity.class);
                intent.putExtra("url", getString(R.string.faq_url));
                startActivity((intent));
                break;
            case R.id.tv_about:
                openActivity(AboutActivityCM.class);
                break;
            case R.id.tv_check_update:
                // Opens the update screen only for a newer version code that has an MD5. For
                // example, installed 10 and server 11 with an MD5 opens it, while server 11 with
                // an empty MD5, or server 10, shows the no-update tip.
                if (UpdateInfo.getInstance().getNewVersionCode() > CommonUtils.getVersionCode(this)
                        && !TextUtils.isEmpty(UpdateInfo.getInstance().getMd5())) {
                    UpdateActivityCM.start(this, UpdateInfo.getInstance());
                } else {
                    showMessage(getString(R.string.have_no_update_tip));
                }
                break;
            case R.id.tv_feedback:
                openActivity(FeedbackActivityCM.class);
                break;
            case R.id.tv_zhu_xiao: {
                // When the is_voxx resource is true, the logout entry does nothing.
                if (getResources().getBoolean(R.bool.is_voxx))
                    return;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.notice);
                builder.setMessage(R.string.logout_confirm);
                builder.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before resumeTasks so that onDestroy later skips pauseTasks.
                        loggedOut = true;
                        dialog.dismiss();
                        SpUtils.putBoolean("isShow", true);
                        presenter.resumeTasks();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            }
        }
    }

    /**
     * Set only by confirming logout; onDestroy reads it.
     */
    boolean loggedOut = false;

    @Override
    protected void onDestroy() {
        // pauseTasks runs only when auto-login is off and the user has not confirmed logout. In
        // every other case the presenter's tasks are left alone.
        if (SpUtils.getBoolean(SpUtils.PreferenceKey.KEY_AUTO_LOGIN, false) || loggedOut) {
        } else {
            presenter.pauseTasks();
        }
        super.onDestroy();
        if (mDlMaim != null)
            mDlMaim.release();

        // Removes the pending auto-refresh, so no refresh is posted after the activity is
        // destroyed.
        handler.removeCallbacks(autoRefreshTask);
    }

    /**
     * Sends two heartbeat broadcasts and reposts itself every 10000 ms. It stops once isDestroyed
     * returns true.
     */
    Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {

            if (isDestroyed())
                return;

            sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
            sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));

            handler.postDelayed(heartbeatTask, 10000);

        }
    };

    /**
     * 300000 ms, five minutes between timed refreshes.
     */
    int refreshIntervalMs = 5 * 60 * 1000;
    int heartbeatIntervalMs = 5 * 1000;

    /**
     * Shows the spinner, runs onRefresh and reschedules itself. The isDestroyed check ends the
     * chain even if a post slips past removeCallbacks.
     */
    Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {

            if (isDestroyed())
                return;

            mRefreshView.setRefreshing(true);
            onRefresh();

            handler.postDelayed(autoRefreshTask, refreshIntervalMs);

        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to -1 when the extra is missing, so none of the branches below match.
        int newIntentType = intent.getIntExtra("EXTRA_NEW_INTENT_TYPE", -1);
        if (1003 == newIntentType && SpUtils.getBoolean("ShowFreqLookTips", true)) {
            showFreqLookTips();
        }
        // Offers the naming dialog only when AddDeviceInfo holds a device UID.
        if (1001 == newIntentType && AddDeviceInfo.getInfo().devUid != null) {
            showAddDeviceDialog();
        }
        if (1001 == newIntentType || 1002 == newIntentType) {


            // 延迟后标记需要全局刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    needReload = true;
                }
            }, 500);

        }

    }

    @Override
    public void onRefresh() {
        presenter.refreshDevices();
        setRefreshTagVisible(false);
    }

    @Override
    protected void onResume() {
        // Clears the add-by-AP flag each time this screen resumes, before the base class handles
        // the resume.
        AddDeviceInfo.isAddByAp = false;
        super.onResume();
        // Redraws the rows on return only when the adapter already exists.
        if (null != mAdapter)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
