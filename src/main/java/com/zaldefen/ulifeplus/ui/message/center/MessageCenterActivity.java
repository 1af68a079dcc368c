/*
 * Message center screen: it lists MessageData items in a swipe-menu list and lets the user open,
 * delete or bulk-select them, with the presenter owning the data and selection state. The
 * constructor builds the swipe menu, row click and swipe-item listeners up front; showMessages
 * later attaches them to a new adapter. Every view callback that touches the adapter posts its
 * work to the UI thread, and most of them do nothing while the adapter is null. An edit toggle
 * switches the list between normal and select mode, which changes what row taps, back and the
 * settings button do.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.obravia.platform.api.constant.PlatformType;
import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.MessageData;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.message.settings.MessageSettingsActivityCM;
import com.zaldefen.ulifeplus.ui.message.settingsnew.MessageSettingsNewActivityCM;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.targa.silvercrest.wifi.doorbell.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.util.List;

/**
 * Callbacks from the presenter arrive through the MessageCenterView interface.
 */
public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements
        MessageCenterContract.MessageCenterView {

    private final String tag = "MessageCenterActivity";

    @BindView(R.id.back_img)
    ImageView mBackImg;

    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * The settings button is optional, so layouts without it still bind.
     */
    @Nullable
    @BindView(R.id.btn_setting)
    RelativeLayout mBtnSetting;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recyclerView)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.btn_selectAll)
    Button mBtnSelectAll;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.select_menu)
    RelativeLayout mSelectMenu;
    @BindView(R.id.divider)
    View divider;

    /**
     * Created again on each showMessages call and null until the first one runs; the public
     * listener fields let the subclass reuse them with its own adapter.
     */
    public MessageCenterAdapter swipeAdapter;

    public SwipeMenuCreator swipeMenuCreator;

    public DeviceAdapter.Callback selectionListener;

    public SwipeMenuItemClickListener swipeItemClickListener;

    /**
     * Row last opened outside select mode; the subclass deletes this row when a child activity
     * returns RESULT_OK.
     */
    int selectedPosition;

    private static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";

    private static final String EXTRA_DEC_CHN = "EXTRA_DEC_CHN";

    /**
     * The listeners read swipeAdapter and presenter only when they fire, so they can be built here
     * before any view or adapter exists.
     */
    public MessageCenterActivity() {
        swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Vertical orientation with height 0 and weight 1 makes the single delete item
                // fill the swiped row's height.
                swipeRightMenu.setOrientation(LinearLayout.VERTICAL);
                SwipeMenuItem deleteItem = new SwipeMenuItem(MessageCenterActivity.this)
                        .setBackground(android.R.color.holo_red_dark)
                        .setText(R.string.delete)
                        .setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.w_100px))
                        .setHeight(0)
                        .setWeight(1);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        selectionListener = new DeviceAdapter.Callback() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // In select mode a tap toggles the row's selection; otherwise the message is
                // marked read and its position remembered.
                if (swipeAdapter.isSelectMode()) {
                    presenter.setItemSelectStatus(position);
                } else {
                    presenter.updatePushMsgReadStatus(position);
                    selectedPosition = position;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        };
        swipeItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before deleting; index 0 is the only item this menu holds,
                // and the row to delete is the bridge's adapter position.
                menuBridge.closeMenu();
                if (menuBridge.getPosition() == 0) {
                    presenter.deletePushMsg(menuBridge.getAdapterPosition());
                }
            }
        };
    }

    /**
     * @param activity
     * @param deviceUid
     * @param channel   设备的通道号
     */
    public static void start(Activity activity, String deviceUid, int channel) {
        // The intent targets MessageCenterActivityCM, so this entry point always opens the
        // subclass.
        Intent intent = new Intent(activity, MessageCenterActivityCM.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceUid);
        intent.putExtra(EXTRA_DEC_CHN, channel);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void scrollToItem(int position) {
        // The adapter is refreshed before scrolling so the target position exists, and the
        // presenter is told afterwards.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (swipeAdapter != null && mRecyclerView != null) {
                    swipeAdapter.notifyDataChanged();
                    mRecyclerView.scrollToPosition(position);
                }
                if (presenter != null)
                    presenter.notifyListChanged();
            }
        });
    }

    @Override
    public void notifyItemChanged(final int position, final Object payload) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (swipeAdapter != null)
                    swipeAdapter.notifyItemChanged(position, payload);
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra resets the presenter field (null device id, channel -1); when an extra
        // is present this method leaves the presenter field unchanged.
        if (!intent.hasExtra(EXTRA_DEVICE_ID)) {
            presenter.deviceId = null;
        }

        if (!intent.hasExtra(EXTRA_DEC_CHN)) {
            presenter.channel = -1;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_title);
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(R.string.edit);
        // The message list is loaded as soon as the views are ready.
        presenter.loadMessages();
    }

    @Override
    public void onPushMessage(Device device, PushMessage msg) {

    }

    @Override
    public void showMessages(final List<MessageData> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call reconfigures the list and attaches a fresh adapter over the given
                // messages, discarding any earlier adapter and its select mode.
                mRecyclerView.setLongPressDragEnabled(false);

                mRecyclerView.setLayoutManager(new LinearLayoutManager(
                        MessageCenterActivity.this));
                mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
                mRecyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
                mRecyclerView.setHasFixedSize(true);

                swipeAdapter = new MessageCenterAdapter(messages);
                swipeAdapter.setCallback(selectionListener);
                mRecyclerView.setAdapter(swipeAdapter);
                // The divider is shown only for a non-null, non-empty list.
                if (null != messages && messages.size() > 0) {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void resetAdapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (swipeAdapter != null) {
                    swipeAdapter.notifyDataChanged();
                }
            }
        });
    }

    @Override
    public void removeItemAt(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (swipeAdapter != null) {
                    swipeAdapter.notifyItemRemoved(position);
                }
            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void exitSelectMode() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Leaving select mode restores the Edit label, hides the bulk menu, clears every
                // selection in the presenter and then tells the adapter.
                mRightText.setText(R.string.edit);
                mSelectMenu.setVisibility(View.GONE);
                presenter.setAllItemSelectStatus(false, false);
                swipeAdapter.exitSelectMode();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode; only a second back, outside select mode, closes the
        // screen.
        if (swipeAdapter != null && swipeAdapter.isSelectMode()) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(
            {R.id.back_img, R.id.right_text, R.id.btn_selectAll, R.id.btn_delete, R.id.btn_setting,R.id.tv_settings_title,
                    R.id.btn_history_msg,R.id.tv_history_msg})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.right_text:
                // Edit does nothing until showMessages has created the adapter.
                if (swipeAdapter == null) {
                    break;
                }
                if (swipeAdapter.isSelectMode()) {
                    exitSelectMode();
                } else {
                    // 进入多选模式
                    mRightText.setText(R.string.exit);
                    mSelectMenu.setVisibility(View.VISIBLE);
                    swipeAdapter.enterSelectMode();
                }
                break;
            case R.id.btn_selectAll:
                // Select All toggles: it selects everything unless all are already selected, in
                // which case it clears all.
                presenter.setAllItemSelectStatus(!presenter.isAllSelected(), true);
                break;
            case R.id.btn_delete:
                // Scrolling is stopped before the bulk delete so the list is not moving while rows
                // are removed.
                mRecyclerView.stopScroll();
                presenter.deleteSelectedPushMsg();
                break;
            case R.id.btn_setting:
            case R.id.tv_settings_title:
                // In select mode the settings button only leaves select mode; otherwise the
                // settings screen is chosen by platform type, and other platform types open
                // nothing.
                if (swipeAdapter != null && swipeAdapter.isSelectMode()) {
                    exitSelectMode();
                } else {
                    if (PlatformModule.platformType == PlatformType.MPS) {
                        openActivity(MessageSettingsActivityCM.class);
                    } else if (PlatformModule.platformType == PlatformType.CLOUD
                            || PlatformModule.platformType == PlatformType.CLOUD_V2) {
                        openActivity(MessageSettingsNewActivityCM.class);
                    }
                }
                break;
            case R.id.btn_history_msg:
            // Both the history button and its label open the day-by-day MPS history list.
            case R.id.tv_history_msg://查询MPS历史消息
                openActivity(MPSHistoryMsgActivity.class);
                break;
        }
    }
}
