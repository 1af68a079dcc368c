/*
 * Lists one device's recordings for a single day and plays the one that is tapped. start packs the
 * device id and day into the intent, and handleIntent reads them back before initViews runs.
 * initViews registers this screen for the device's results before asking the connection for that
 * day's files. onDevResult gathers the reply pages into records and refreshes the list once, when
 * the empty closing page arrives; onDestroy drops the registration.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.model.RecordInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAllRecordListResult;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;
import com.zaldefen.ulifeplus.util.DateUtil;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The SD-card recordings of one day (yyyyMMdd); a tap plays one.
 */
public class BackPlayTypesActivityCM extends BaseActivity implements DevResultListener, OnItemClickListener {

    /**
     * Backs the list: onDevResult only appends to it, and onItemClick indexes it by the tapped
     * position.
     */
    private final List<RecordInfo> records = new ArrayList<>();
    private LRecyclerViewAdapter lrvAdapter;
    private String deviceId;
    private String date;

    public static void start(Context context, String date, String deviceId) {
        Intent intent = new Intent(context, BackPlayTypesActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_dates_and_types;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        date = intent.getStringExtra("date");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.back_play_title);
        lrvAdapter = new LRecyclerViewAdapter(new BaseRecyclerAdapter<RecordInfo>(this, R.layout.item_file_dates, records) {
            @Override
            protected void convert(ItemViewHolder holder, RecordInfo info, int position) {
                // startTime and endTime are strings holding numbers; a non-numeric one makes
                // Long.parseLong throw while the row is bound.
                holder.setText(R.id.tv_date, DateUtil.format(Long.parseLong(info.startTime)) + " - " + DateUtil.format(Long.parseLong(info.endTime)));
            }
        });
        LRecyclerView lrvView = (LRecyclerView) findViewById(R.id.lrv_view);
        lrvView.setAdapter(lrvAdapter);
        // Both are off because the whole day comes from the one query sent below, not from list
        // gestures.
        lrvView.setPullRefreshEnabled(false);
        lrvView.setLoadMoreEnabled(false);
        lrvView.setLayoutManager(new LinearLayoutManager(this));
        lrvAdapter.setOnItemClickListener(this);
        showLoading();
        // Registering before the query is sent means an early reply is not missed.
        BaseDevice.addDevResultListener(deviceId, this);
        DeviceManager.getInstance().getDevice(deviceId).getConnection().getFileForDay(0, 0, date, 0, null, 1);
    }

    /** Pages of records, then an empty page. */
    @Override
    public void onDevResult(String id, DevResult result) {
        // Replies to other commands of this device are ignored.
        if (result.getDevCmd() != DevResult.DevCmd.getAllRecordList) {
            return;
        }
        List<RecordInfo> page = ((GetAllRecordListResult) result).stInfo;
        // A nonzero code closes the dialog and shows its message; the list is not refreshed on
        // this path.
        if (result.getResponseCode() != 0) {
            hideLoading();
            showToast(ErrorMessages.getMessage(result.getResponseCode()));
        } else if (page.isEmpty()) {
            hideLoading();
            lrvAdapter.notifyDataSetChanged();
            if (records.isEmpty()) {
                showToast(R.string.no_data);
            }
        } else {
            // Pages are only collected here; the dialog stays up until the empty page arrives.
            records.addAll(page);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        RecordInfo info = records.get(position);
        // The tapped record's start and end, parsed to long, bound the range that TFPlayActivityCM
        // plays.
        TFPlayActivityCM.startForRange(this, deviceId, 0, Long.parseLong(info.startTime), Long.parseLong(info.endTime));
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no further device results reach this screen.
        BaseDevice.removeDevResultListener(deviceId, this);
        super.onDestroy();
    }
}
