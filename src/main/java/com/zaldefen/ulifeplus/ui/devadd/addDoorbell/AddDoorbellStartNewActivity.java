/*
 * Starts adding a device from three tiles. The Wi-Fi station tile opens QrScanDbActivityCM. The
 * wireless-camera and doorbell tiles first pick a parent from the DeviceManager list, then open
 * AddDoorbellChildActivity with type code 0 or 1 and that parent's deviceUid. Only devices flagged
 * isMultiSplit can be parents: with none a toast asks for one, with one it is used directly, and
 * with several a single-choice dialog decides. A parent already holding four or more sub-devices
 * is refused on both paths.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.List;

public class AddDoorbellStartNewActivity extends BaseActivity {

    /**
     * Candidates kept in the same order as the dialog labels, so a dialog index is also an index
     * into this list.
     */
    public List<Device> devices;
    /**
     * selectedUid and selectedIndex hold the dialog's current choice; both are reset to the first
     * entry each time the dialog is built.
     */
    String selectedUid = null;
    int selectedIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_doorbell_start_new;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(getString(R.string.add_device));
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @OnClick({R.id.siv_wifi_station, R.id.siv_wireless_camera, R.id.siv_door_bell})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.siv_wifi_station:
                openActivity(QrScanDbActivityCM.class);
                break;
            case R.id.siv_wireless_camera:
                // add type 0: wireless camera
                chooseParentAndAdd(0);

                break;
            case R.id.siv_door_bell:
                // add type 1: door bell
                chooseParentAndAdd(1);
                break;
        }
    }

    private void chooseParentAndAdd(int addDevType) {
        // The list is reused and emptied so repeated taps don't stack candidates from earlier
        // runs.
        if (devices == null) {
            devices = new ArrayList<>();
        } else {
            devices.clear();
        }
        List<Device> dbList = DeviceManager.getInstance().getDeviceList();
        List<String> deviceNameAndUiDList = new ArrayList<>();

        for (int i = 0; i < dbList.size(); i++) {
            Device item = dbList.get(i);
            if (item.isMultiSplit) {
                // Labels read name then uid in brackets; for example, a device named Hall with uid
                // X1 shows as Hall(X1).
                deviceNameAndUiDList.add(item.deviceName + "("+item.deviceUid+")");
                devices.add(item);
            }
        }

        if (devices.size() == 0) {
            showToast(getString(R.string.add_zhong_ji_dev));
        } else if (devices.size() == 1) {
            // A null sub-device list counts as empty; with three sub-devices the add goes ahead,
            // and with four the toast is shown instead.
            List<Device.SubDevice> subDevices = devices.get(0).subDevList;
            // a station holds at most four sub-devices
            if(subDevices != null && subDevices.size() >= 4){
                showToast(R.string.subdevice_four_max_tip);
            }else{
                AddDoorbellChildActivity.start(AddDoorbellStartNewActivity.this, addDevType, devices.get(0).deviceUid);
            }
        } else {
            AlertDialog.Builder listDialog =
                    new AlertDialog.Builder(this);
            listDialog.setTitle(R.string.please_select_dev);
            String[] items = new String[deviceNameAndUiDList.size()];
            for (int i = 0; i < deviceNameAndUiDList.size(); i++) {
                items[i] = deviceNameAndUiDList.get(i);
            }
            // Matches the checked index 0 passed below, so pressing yes without tapping a row adds
            // under the first candidate.
            selectedUid = devices.get(0).deviceUid;
            selectedIndex = 0;
            listDialog.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    selectedUid = devices.get(which).deviceUid;
                    selectedIndex = which;
                }
            });
            listDialog.setPositiveButton(R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The limit is checked against the confirmed choice, since the row
                            // picked may differ from the one checked at first.
                            List<Device.SubDevice> subDevices = devices.get(selectedIndex).subDevList;
                            if(subDevices != null && subDevices.size() >= 4){
                                showToast(R.string.subdevice_four_max_tip);
                            }else{
                                dialog.dismiss();
                                AddDoorbellChildActivity.start(AddDoorbellStartNewActivity.this, addDevType, selectedUid);
                            }
                        }
                    });
            listDialog.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when this existing instance is brought back with a new intent rather than
        // recreated, and the shared add-device info is released at that point.
        AddDeviceInfo.release();
    }
}
