/*
 * Lists the cloud packages on offer for one device and opens payment for the tapped one. The
 * activity has no presenter and serves as its own package view and platform callback: initViews
 * shows the loading dialog, registers for results and asks for the plans; onResult fills the list
 * or shows the empty view. A tap goes through onPackageChecked to PayNavigator, and onDestroy
 * removes the callback.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obravia.platform.api.callback.ResultCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.result.PlanResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud packages a device can buy (the platform's getPlan); a tapped package goes to payment.
 */
public class CloudPackageActivity extends BaseActivity implements PackageListContract.PackageListView,
        AdapterView.OnItemClickListener, ResultCallback {

    private ListView packageList;
    private View emptyView;
    private String deviceId;
    /**
     * Set only by showPackages; the list has no adapter before then, so no tap can index it while
     * it is null.
     */
    private List<PackageInfo> packages;

    /** Opens CloudPackageActivityCM. */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, CloudPackageActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_package;
    }

    @Override
    protected void handleIntent(Intent intent) {
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.cloud_package);
        packageList = (ListView) findViewById(R.id.list_view);
        emptyView = findViewById(R.id.emptyview);
        packageList.setOnItemClickListener(this);
        setLoading(true);
        // Registered before the request so its reply is not missed.
        PlatformModule.getInstance().addCallback(this);
        PlatformModule.getInstance().getPlan(deviceId);
    }

    @Override
    public void onResult(PlatResult result) {
        // The module is shared through getInstance, so results of other commands are skipped.
        if (result.getCmd() != PlatResult.PlatCmd.getPlan) {
            return;
        }
        setLoading(false);
        List<PackageInfo> plans = ((PlanResult) result).plans;
        // A failed code, a null list and an empty list all end in the empty view.
        if (result.getResponseCode() == 0 && plans != null && !plans.isEmpty()) {
            showPackages(plans);
        } else {
            showEmpty();
        }
    }

    @Override
    public void showPackages(List<PackageInfo> packageInfos) {
        packages = packageInfos;
        List<String> rows = new ArrayList<>();
        for (PackageInfo info : packageInfos) {
            // With dateLife 30 and price 9.99 a row reads 30, the day text, the cloud_storage
            // text, two spaces, then 9.99.
            rows.add(info.dateLife + getString(R.string.day) + getString(R.string.cloud_storage) + "  " + info.price);
        }
        emptyView.setVisibility(View.GONE);
        packageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onPackageChecked(boolean checked, PackageInfo packageInfo) {
        // Only a checked package leads to payment; unchecking does nothing.
        if (checked) {
            PayNavigator.launchPay(this, deviceId, packageInfo, 0, 0);
        }
    }

    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows were built in the order of packages, so the position picks the same package.
        onPackageChecked(true, packages.get(position));
    }

    @Override
    protected void onDestroy() {
        PlatformModule.getInstance().removeCallback(this);
        super.onDestroy();
    }
}
