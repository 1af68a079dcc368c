/*
 * Lists the days on which a device has recorded playback files and opens the per-type list for a
 * tapped day. initViews builds the list and a no-SD-card dialog, then asks the presenter for
 * dates. The presenter answers through showDates or showNoSdDialog. The device id used when
 * opening a day is read from the presenter's deviceId field.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.platform.device.data.DateFileData;
import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.ui.backplay.type.BackPlayTypesActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.DateUtil;
import com.targa.silvercrest.wifi.doorbell.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class BackPlayDatesActivity extends BaseActivity<BackPlayDatesPresenter> implements BackPlayDatesContract.BackPlayDatesView, OnItemClickListener {
    @BindView(R.id.lrv_view)
    LRecyclerView lrvView;

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;

    private BaseRecyclerAdapter<DateFileData.DateFileEntry> dateAdapter;
    private LRecyclerViewAdapter lrvAdapter;

    private Dialog noSdDialog;

    /**
     * Launches BackPlayDatesActivityCM rather than this class, passing the device serial number
     * under the EXTRA_DEVICE_ID key.
     */
    public static void start(Activity activity, String devSerialNo){
        Intent intent = new Intent(activity, BackPlayDatesActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devSerialNo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_dates_and_types;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rightImg.setVisibility(View.GONE);
        textTitle.setText(R.string.back_play_title);
        // Inflated without a parent because the dialog supplies the container.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
        ((Button) view.findViewById(R.id.tv_no_sd_sure_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Finishing as well as dismissing closes the screen, since without a card there
                // are no dates to show.
                noSdDialog.dismiss();
                finish();
            }
        });
        // Built before requestDates so it exists whenever the presenter calls showNoSdDialog.
        noSdDialog = new AlertDialog.Builder(this, R.style.Dialog_FS).setView(view).create();
        // Starts with null data; rows appear only after showDates sets the list.
        dateAdapter = new BaseRecyclerAdapter<DateFileData.DateFileEntry>(this,R.layout.item_file_dates,null) {
            @Override
            protected void convert(ItemViewHolder holder,DateFileData.DateFileEntry entry, int position) {
                // Each entry's date string is read as yyyyMMdd and shown as yyyy/MM/dd, so the
                // same digits gain slashes between year, month and day.
                holder.setText(R.id.tv_date, DateUtil.format(DateUtil.parse(entry.date,new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd")));
            }
        };
        lrvAdapter = new LRecyclerViewAdapter(dateAdapter);
        lrvView.setAdapter(lrvAdapter);
        // Pull to refresh and load more are both off; the list is loaded once, by the request at
        // the end of this method.
        lrvView.setPullRefreshEnabled(false);
        lrvView.setLoadMoreEnabled(false);
        lrvView.setLayoutManager(new LinearLayoutManager(this));
        lrvAdapter.setOnItemClickListener(this);
        presenter.requestDates();
    }

    public void openTypes(String date){
        BackPlayTypesActivityCM.start(this,date,((BackPlayDatesPresenter)presenter).deviceId);
    }

    @Override
    public void showDates(List<DateFileData.DateFileEntry> dates) {
        // The adapter receives the presenter's list, already sorted newest first and stripped of
        // days with no files.
        dateAdapter.setData(dates);
        lrvAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoSdDialog() {
        noSdDialog.show();
    }

    @Override
    public void onItemClick(View view,int pos) {
        // pos indexes the adapter data, so the tapped row's date string is passed on unchanged in
        // yyyyMMdd form.
        openTypes(dateAdapter.getData().get(pos).date);
    }

}
