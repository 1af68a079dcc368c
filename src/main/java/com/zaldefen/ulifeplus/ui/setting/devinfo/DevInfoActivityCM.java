/*
 * Adjusts the device settings screen for devices whose productType is 2. For those devices it
 * hides the flicker item, relabels the info header as gateway info and shows a gateway version
 * row. initViews looks up the Device after the base setup. setUpdateAvailable and
 * setGatewayVersion then send update state and version text to the gateway row instead of the app
 * software row.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.SettingItemView;
import com.targa.silvercrest.wifi.doorbell.R;

public class DevInfoActivityCM extends DevInfoActivity {
    Device device;
    int devType;
    SettingItemView gatewayVerItem;

    public static void startWithType(Activity activity, String deviceId, int devType) {
        Intent intent = new Intent(activity,DevInfoActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("DEV_TYPE", devType);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Reads only DEV_TYPE, which is -1 when the extra is absent, as with
        // DevInfoActivity.start.
        devType = intent.getIntExtra("DEV_TYPE", -1);
    }

    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);

        // Looked up after super.initViews. Calls made before this point see device as null and
        // take the default path.
        device = DeviceManager.getInstance().getDevice(presenter.deviceId);
        if(device!=null && device.productType == 2){
            mSivShan.setVisibility(View.GONE);

            //显示网关版本
            ((TextView)findViewById(R.id.tv_dev_info)).setText(R.string.gate_way_info);
            gatewayVerItem  = (SettingItemView)findViewById(R.id.siv_gate_ver);
            gatewayVerItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUpdateAvailable(boolean available) {
        if(device!=null && device.productType == 2){
            // This productType check matches the one in initViews, so gatewayVerItem has always
            // been looked up before it is used here.
            gatewayVerItem.setIndicatorVisibility( available ? View.VISIBLE : View.GONE);
            if(available) gatewayVerItem.setOnClickListener(this);
        }else {
            super.setUpdateAvailable(available);
        }

    }

    @Override
    public void setGatewayVersion(String version) {
        // The base method does nothing. The version goes only to the gateway row, under the same
        // check that guards its lookup.
        super.setGatewayVersion(version);
        if(device!=null && device.productType == 2){
            gatewayVerItem.setRightText(version);
        }

    }
}
