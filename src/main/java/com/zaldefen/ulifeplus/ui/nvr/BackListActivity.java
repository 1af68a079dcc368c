/*
 * Lists an NVR's recorded files for one channel, record type and time range, and opens playback of
 * a chosen file. initViews uses the fields that handleIntent fills, so it relies on handleIntent
 * running first. It registers this activity as the device's result listener and sends the file
 * request. onDevResult passes file-list responses to onRecFileResult, which updates the empty,
 * loading and retry views and appends files to recordFiles for RecordFileAdapter to show.
 * onDestroy removes the listener.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.bean.NvrRecFile;
import com.obravia.platform.device.bean.RecFileInfo;
import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetNvrRecFileResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DateUtil;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.List;

public class BackListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DevResultListener {
    @BindView(R.id.btn_retry)
    Button mBtnRetry;
    @BindView(R.id.empty_layout)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.emptyview)
    TextView mEmptyview;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.number_tv)
    TextView mNumberTv;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    /**
     * Created on the first successful response and bound to the list; later responses only notify
     * it.
     */
    private RecordFileAdapter adapter;
    private Device device;
    private String endTime;
    /**
     * Backing list for the adapter, created in initViews before the request; every successful
     * response appends to it, so results accumulate rather than replace.
     */
    private List<RecFileInfo> recordFiles;
    private int recordType;
    /**
     * Start and end are passed to the device request exactly as received, without parsing.
     */
    private String startTime;
    private int channel;
    private String deviceId;

    /**
     * Response code 0 hides the empty layout, shows the count from the result and appends its
     * files. Any other code shows the empty layout with the retry button and a toast.
     */
    private void onRecFileResult(int i, GetNvrRecFileResult getNvrRecFileResult) {
        NvrRecFile recFile = getNvrRecFileResult.getNvrRecFile();
        if (i == 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mBtnRetry.setVisibility(View.GONE);
            mEmptyview.setVisibility(View.GONE);
            mPbLoading.setVisibility(View.GONE);
            mNumberTv.setText(getString(R.string.string_search_number) + recFile.count);
            addRecordFiles(recFile);
            return;
        }
        mEmptyLayout.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.VISIBLE);
        mEmptyview.setVisibility(View.GONE);
        mPbLoading.setVisibility(View.GONE);
        showToast(getString(R.string.string_all));
    }

    /**
     * Starts BackListActivityCM, not this class. The extra keys must match handleIntent, and
     * the time strings are passed on unparsed.
     */
    public static void start(Context context, String deviceId, int channel, int type, String startTime, String end) {
        Intent intent = new Intent(context, BackListActivityCM.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("channel", channel);
        intent.putExtra("type", type);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", end);
        context.startActivity(intent);
    }

    /**
     * The first call creates the adapter, whose getCount reads the already filled list, so no
     * notify is needed on that path.
     */
    private void addRecordFiles(NvrRecFile getNvrRecFile) {
        recordFiles.addAll(getNvrRecFile.files);
        if (adapter == null) {
            adapter = new RecordFileAdapter();
            mListView.setAdapter(adapter);
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows only the progress bar inside the empty layout while a request is pending.
     */
    private void showListLoading() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.VISIBLE);
        mBtnRetry.setVisibility(View.GONE);
        mEmptyview.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_list;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("deviceId");
        channel = intent.getIntExtra("channel", 0);
        recordType = intent.getIntExtra("type", 0);
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
    }

    @Override
    protected void initViews(Bundle bundle) {
        // Looked up by the id from the intent; the request below calls getConnection on it, so the
        // device must be known to the manager.
        device = DeviceManager.getInstance().getDevice(deviceId);
        setTitleText(R.string.string_playback);
        mBtnRetry.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        showListLoading();
        recordFiles = new ArrayList<>();
        // Registered before the request is sent, so its response reaches onDevResult.
        BaseDevice.addDevResultListener(deviceId, this);
        device.getConnection().getNvrRecFile(this.channel, this.recordType, this.startTime, this.endTime);
    }

    @Override
    public void onDevResult(String str, DevResult devResult) {
        DevResult.DevCmd cmd = devResult.getDevCmd();
        // Only file-list results are handled; other device commands are ignored.
        if (DevResult.DevCmd.getNvrRecFile == cmd) {
            GetNvrRecFileResult getNvrRecFileResult = (GetNvrRecFileResult) devResult;
            getNvrRecFileResult.getNvrRecFile();
            onRecFileResult(devResult.getResponseCode(), getNvrRecFileResult);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
                // Retry repeats the request with the stored values; the views keep their failure
                // state until a response arrives.
                device.getConnection().getNvrRecFile(channel, recordType, startTime, endTime);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (device != null) {
            BaseDevice.removeDevResultListener(deviceId, this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The clicked position indexes recordFiles directly; playback gets the file's own channel
        // and type, and its times formatted by DateUtil.
        RecFileInfo item = (RecFileInfo) adapter.getItem(i);
        BackPlayActivityCM.start(this, deviceId, item.channel, DateUtil.format(item.startTime), DateUtil.format(item.endTime), item.type);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class RecordFileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return recordFiles.size();
        }

        @Override
        public Object getItem(int i) {
            return recordFiles.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RecordViewHolder recordViewHolder;
            // Rows are inflated once and their TextView cached in the tag; recycled rows reuse the
            // holder and only get new text.
            if (view == null) {
                view = View.inflate(BackListActivity.this, R.layout.item_sd_file, null);
                recordViewHolder = new RecordViewHolder();
                recordViewHolder.timeText = (TextView) view.findViewById(R.id.tv_sd_file_middle);
                view.setTag(recordViewHolder);
            } else {
                recordViewHolder = (RecordViewHolder) view.getTag();
            }
            RecFileInfo record = (RecFileInfo) recordFiles.get(i);
            // Each row shows the formatted start and end of one file.
            recordViewHolder.timeText.setText(DateUtil.format(record.startTime) + " - " + DateUtil.format(record.endTime));
            return view;
        }

        class RecordViewHolder {
            TextView timeText;
        }
    }
}
