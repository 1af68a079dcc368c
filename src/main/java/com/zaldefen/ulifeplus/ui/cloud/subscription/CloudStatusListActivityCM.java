/*
 * Shows each of the account's devices with its current cloud plan and opens the plan details of a
 * tapped device. Devices are asked in list order with one request at a time: services and rows
 * grow together, and the size of services is the index of the device whose reply is awaited. After
 * the detail screen reports a change, both lists are cleared and the sequence starts over, and
 * staleReplies counts replies of the old round that must be dropped.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obravia.platform.api.callback.ResultCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.CloudServiceResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscription.detail.CloudDetailActivity;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's devices with the cloud plan each has in use; a tap opens the device's plans. The
 * devices are asked one at a time, because a reply does not name its device.
 */
public class CloudStatusListActivityCM extends BaseActivity implements ResultCallback, AdapterView.OnItemClickListener {

    /**
     * Filled in initViews; devices added to or removed from DeviceManager later do not change it.
     */
    private final List<Device> devices = new ArrayList<>();
    /**
     * An ArrayList because it goes whole into the detail intent through
     * putParcelableArrayListExtra.
     */
    private final ArrayList<DeviceCloudServiceInfo> services = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Replies still owed to an abandoned round of queries.
     */
    private int staleReplies;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_status_list;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.cloud_service);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        devices.addAll(DeviceManager.getInstance().getDeviceList());
        PlatformModule.getInstance().addCallback(this);
        queryNext();
    }

    private void queryNext() {
        // Stops once every device has an entry; with no devices, nothing is ever asked.
        if (services.size() < devices.size()) {
            PlatformModule.getInstance().getCloudCurrentService(devices.get(services.size()).deviceUid);
        }
    }

    @Override
    public void onResult(PlatResult result) {
        if (result.getCmd() != PlatResult.PlatCmd.getCloudCurrentService || services.size() >= devices.size()) {
            return;
        }
        // Example: with 3 devices, a refresh while device 1's reply is pending sets this to 1;
        // that late reply is dropped here, and the next one is taken for device 0.
        if (staleReplies > 0) {
            staleReplies--;
            return;
        }
        Device device = devices.get(services.size());
        CloudSetMenuInfo info = ((CloudServiceResult) result).getInfo();
        services.add(new DeviceCloudServiceInfo(device.deviceUid, device.deviceName, device.sDevCap, info));
        // A failed reply shows the error message; otherwise a null plan shows no_cloud_service and
        // any plan shows in_use.
        String status = result.getResponseCode() != 0 ? ErrorMessages.getMessage(result.getResponseCode())
                : getString(info == null ? R.string.no_cloud_service : R.string.in_use);
        rows.add(device.deviceName + ": " + status);
        adapter.notifyDataSetChanged();
        // The next device is asked only now, keeping one request in flight.
        queryNext();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CloudDetailActivity.class);
        // Rows and services are added together, so the position picks the tapped device.
        intent.putExtra("EXTRA_CLOUD_DEVICE_ID", services.get(position).getDeviceId());
        intent.putParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST", services);
        startActivityForResult(intent, 1);
    }

    /** 1: the plan moved to another device; 2: paid. Either way the list is asked again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 || resultCode == 2) {
            // Fewer rows than devices means a query is still out, and its reply belongs to the old
            // round.
            if (rows.size() < devices.size()) {
                staleReplies++;
            }
            services.clear();
            rows.clear();
            adapter.notifyDataSetChanged();
            queryNext();
        }
    }

    @Override
    protected void onDestroy() {
        PlatformModule.getInstance().removeCallback(this);
        super.onDestroy();
    }
}
