/*
 * Shows the history messages of one chosen day, fetched in batches through MPSHistoryMsgPresenter.
 * The day shown in tvShowDates is the query key: its hyphens are stripped before every request.
 * Picking a date or pulling to refresh sets refreshPending and asks for the first batch with -1,
 * and scrolling to the end asks again, passing the type field of the last loaded message.
 * showHistory either replaces the list when a refresh is pending or appends to it.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.api.bean.ProductInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.widgets.DateDialog;
import com.targa.silvercrest.wifi.doorbell.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 按日期分批查询的MPS历史消息列表
 */
public class MPSHistoryMsgActivity extends BaseActivity<MPSHistoryMsgPresenter> implements OnItemClickListener, MPSHistoryContract.View {

    /**
     * Passed as the delay argument when a pending refresh is completed in showHistory.
     */
    int refreshCompleteDelay = Integer.MAX_VALUE;

    int startIndex = 0;

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tv_show_dates)
    TextView tvShowDates;
    @BindView(R.id.lrv_history_msg)
    LRecyclerView lrvHistoryMsg;
    DateDialog dateDialog;


    private MPSHistoryAdapter historyAdapter;
    private LRecyclerViewAdapter lrvAdapter;
    private List<ProductInfo> messages;
    /**
     * Set by a date pick or a pull-to-refresh; the next showHistory clears the old list, ends the
     * refresh and resets it, while load-more results are appended.
     */
    private boolean refreshPending;

    @Override
    protected int getLayoutId() {
        return R.layout.mps_activity_history_msg;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.mps_message_history);
        // The pattern puts the date before a single space, so splitting on the space leaves only
        // the yyyy-MM-dd part for the label.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        tvShowDates.setText(dateStr.split(" ")[0]);// 默认显示今天

        dateDialog = new DateDialog(this, new DateDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(String s) {
                // The dialog returns a date and time; only the part before the first space is kept
                // as the new day.
                s = s.split(" ")[0];// only use Date, no time
                refreshPending = true;
                tvShowDates.setText(s);
                // Removing the hyphens turns yyyy-MM-dd into the eight-digit yyyyMMdd form the
                // presenter sends, and -1 asks for the first batch of that day.
                presenter.requestMessages(s.replaceAll("-", ""), -1);
            }
        }, "2010-01-01 00:00", dateStr);

        // Time and seconds are both hidden so the dialog picks a day only.
        dateDialog.setTimeVisible(false);

        lrvHistoryMsg.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                int count = historyAdapter.getItemCount();
                // The next batch is keyed by the type value of the last loaded message, found at
                // index itemCount - 1 of the shared list.
                presenter.requestMessages(tvShowDates.getText().toString().replaceAll("-", ""), messages.get(count - 1).type);
            }
        });

        lrvHistoryMsg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPending = true;
                presenter.requestMessages(tvShowDates.getText().toString().replaceAll("-", ""), -1);
            }
        });

        dateDialog.setSecondsVisible(false);

        messages = new ArrayList<>();
        // The adapter wraps the same list object that showHistory clears and appends to, so
        // notifyDataSetChanged on the wrapper is enough to redraw.
        historyAdapter = new MPSHistoryAdapter(messages);
        lrvAdapter = new LRecyclerViewAdapter(historyAdapter);
        lrvHistoryMsg.setAdapter(lrvAdapter);
        lrvHistoryMsg.setPullRefreshEnabled(true);
        lrvHistoryMsg.setLoadMoreEnabled(true);
        lrvHistoryMsg.setLayoutManager(new LinearLayoutManager(this));
        lrvAdapter.setOnItemClickListener(this);

        // First load for the label's date; refreshPending is still false, so the result is
        // appended to the empty list.
        presenter.requestMessages(tvShowDates.getText().toString().replaceAll("-", ""), -1);
    }

    @Override
    public void showHistory(List<ProductInfo> msgs) {
        if (refreshPending) {
            messages.clear();
            refreshPending = false;
            lrvHistoryMsg.refreshComplete(refreshCompleteDelay);
        }

        messages.addAll(msgs);
        lrvAdapter.notifyDataSetChanged();
        // Load-more stays enabled after each batch, including an empty one.
        lrvHistoryMsg.setNoMore(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Guards against positions past the message list.
        if (position < messages.size()) {
            ProductInfo info = messages.get(position);
        }
    }

    @OnClick(R.id.tv_show_dates)
    public void onViewClicked() {
        // The dialog opens on the date currently shown.
        dateDialog.show(tvShowDates.getText().toString());
    }
}
