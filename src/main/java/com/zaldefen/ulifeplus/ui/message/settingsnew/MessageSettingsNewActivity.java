/*
 * Screen that lists a push switch for each device. On setup it sets the title and asks the
 * presenter to fetch push states. The presenter later calls showPushStatus with its list, which
 * builds a fresh adapter over it. Each switch toggle is passed back to the presenter by row
 * position so that the change can be sent to the platform.
 */
package com.zaldefen.ulifeplus.ui.message.settingsnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.MessagePushStatus;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.suke.widget.SwitchButton;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.List;

/**
 * 消息推送设置的activity
 */
public class MessageSettingsNewActivity extends BaseActivity<MessageSettingsNewPresenter> implements MessageSettingsContract.View2 {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.divider)
    View divider;

    /**
     * Replaced on every showPushStatus call that has rows to show.
     */
    private PushStatusAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_settings;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_settings_title);

        // The result arrives later through showPushStatus, and nothing is listed until then.
        presenter.fetchPushStatus();
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void showPushStatus(List<MessagePushStatus> list) {
        // A null or empty result keeps the divider and list exactly as they were.
        if(list == null || list.size() == 0){
            //没有list可以显示
            return;
        }
        divider.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new layout manager and adapter are made on every call, including when the presenter
        // re-shows the list after a failed update.
        adapter = new PushStatusAdapter(this, R.layout.layout_message_setting_item, list);
        adapter.setListener(new PushStatusAdapter.OnSwitchListener() {
            @Override
            public void onSwitchChanged(SwitchButton view, int position, boolean isChecked) {
                // The position indexes the presenter's own list, which is the same list object
                // handed to this adapter.
                presenter.updatePushStatus(position, isChecked);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
