/*
 * Lists nearby Wi-Fi networks and records the one the user picks. initViews builds the list first,
 * then asks SetWifiPresenter to load networks through WifiManager. The presenter hands them back
 * through showWifiList, which replaces the adapter data. A tap on an entry copies its SSID into
 * the shared AddDeviceInfo, sets RESULT_OK and closes the screen, while the right-hand title text
 * opens AddNewVoiceScanActivity instead.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.adapter.base.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.adapter.base.ItemViewHolder;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.util.WifiConnectHelper;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.List;

public class SetWifiActivity extends BaseActivity<SetWifiPresenter> implements WifiListContract.View2 {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private BaseRecyclerAdapter wifiAdapter;
    /**
     * Launches with startActivity, so no request code is involved.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SetWifiActivity.class);
        context.startActivity(intent);
    }

    private WifiManager wifiManager;
    private List<ScanResult> scanResults = new ArrayList<>();

    private NetworkUtils wifiStateHelper;
    private WifiConnectHelper wifiConnectHelper;

    private void setupWifiList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts on the empty scanResults list; showWifiList later swaps in the presenter's
        // results.
        wifiAdapter = new BaseRecyclerAdapter<ScanResult>(this, R.layout.item_wifi_, scanResults) {
            @Override
            protected void convert(ItemViewHolder holder, ScanResult s, int position) {
                holder.setText(R.id.ssid_tv, s.SSID);
                // signal strength icon by RSSI level
                if (s.level > -25) {
                    holder.setImageResource(R.id.level_img, R.drawable.ic_wifi_signal_3);
                } else if (s.level > -50) {
                    holder.setImageResource(R.id.level_img, R.drawable.ic_wifi_signal_2);
                } else if (s.level > -75) {
                    holder.setImageResource(R.id.level_img, R.drawable.ic_wifi_signal_1);
                } else {
                    holder.setImageResource(R.id.level_img, R.drawable.ic_wifi_signal_0);
                }
            }
        };
        wifiAdapter.setCallback(new DeviceAdapter.Callback() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Reads from the adapter's current data, which is the list last set by
                // showWifiList, not from the scanResults field.
                ScanResult info = (ScanResult) wifiAdapter.getData().get(position);
                AddDeviceInfo.getInfo().ssid = info.SSID;
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(wifiAdapter);
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(getString(R.string.string_fast_set));
        // Using the application context keeps the WifiManager from holding a reference to this
        // activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiStateHelper = new NetworkUtils(wifiManager);
        wifiConnectHelper = new WifiConnectHelper(wifiManager);

        // Must run before loadWifiList so that wifiAdapter exists when the presenter calls
        // showWifiList back.
        setupWifiList();
        presenter.loadWifiList(wifiManager);
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddVoiceScan();
            }
        });
    }

    private void openAddVoiceScan() {
        openActivity(AddNewVoiceScanActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_wifi_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }



    @Override
    public void showWifiList(List<ScanResult> scanResults) {
        wifiAdapter.setData(scanResults);

    }
}
