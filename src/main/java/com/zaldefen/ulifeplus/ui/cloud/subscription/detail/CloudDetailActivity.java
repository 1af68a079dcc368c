/*
 * Shows one device's cloud plans and offers to move them or, for a multi-split device, to pick a
 * sub-device. Because the class names CloudDetailPresenter as its type argument, BaseActivity
 * creates that presenter before handleIntent, which lets parseIntent fill title, multiSplit and
 * subDevices before initViews reads them. initViews ends with refresh, whose plans arrive through
 * showCloudSetMenus.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.List;

/**
 * One device's cloud plans (EXTRA_CLOUD_DEVICE_ID, EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST): moving
 * them to another device, and the cloud video of a multi-split device's sub-devices.
 */
public class CloudDetailActivity extends BaseActivity<CloudDetailPresenter> implements CloudDetailContract.CloudDetailView, View.OnClickListener {

    private DeviceAdapter<CloudSetMenuInfo> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.parseIntent(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(presenter.title);
        // Starts with no data until showCloudSetMenus sets it.
        adapter = new DeviceAdapter<>(this, null);
        adapter.addItemViewDelegate(new CloudSetMenuItemBinder());
        RecyclerView menus = (RecyclerView) findViewById(R.id.rv_cloud_set_menu);
        menus.setLayoutManager(new LinearLayoutManager(this));
        menus.setAdapter(adapter);
        findViewById(R.id.btn_transfer).setOnClickListener(this);
        View subDevices = findViewById(R.id.btn_sub_device);
        subDevices.setOnClickListener(this);
        subDevices.setVisibility(presenter.multiSplit ? View.VISIBLE : View.GONE);
        // Called last, after the adapter exists, since the plans it yields are written into it.
        presenter.refresh();
    }

    @Override
    public void showCloudSetMenus(List<CloudSetMenuInfo> cloudSetMenuInfoList) {
        adapter.setData(cloudSetMenuInfoList);
    }

    @Override
    public void onClick(View v) {
        // Any click other than transfer counts as the sub-device button; with no sub-devices no
        // dialog is asked for, and a null dialog from the presenter is not shown.
        AlertDialog dialog = v.getId() == R.id.btn_transfer ? presenter.showTransferDialog()
                : presenter.subDevices == null ? null : presenter.showSubDeviceDialog();
        if (dialog != null) {
            dialog.show();
        }
    }
}
