package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Edits a name and finishes with result 1005 and "EXTRA_SELECTED_DEV_NAME". Given a device id
 * (and a channel, for a sub-device) the new name is saved on the platform first.
 */
public class ModifyDevNameActivityCM extends BaseActivity<ModifyDevNamePresenter> {

    private EditText nameEdit;

    /**
     * The settings screens pass a device id; AddDoorbellChildActivity passes the name typed so far
     * for a sub-device that is not added yet.
     */
    public static void start(Activity activity, String deviceIdOrName) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        boolean isDevice = DeviceManager.getInstance().getDevice(deviceIdOrName) != null;
        intent.putExtra(isDevice ? "EXTRA_DEVICE_ID" : "EXTRA_SELECTED_DEV_NAME", deviceIdOrName);
        activity.startActivityForResult(intent, 1005);
    }

    public static void start(Activity activity, String deviceId, int channel, String subDevName) {
        Intent intent = new Intent(activity, ModifyDevNameActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", channel);
        intent.putExtra("EXTRA_SELECTED_DEV_NAME", subDevName);
        activity.startActivityForResult(intent, 1005);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_dev_name;
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.subDevice = intent.hasExtra("EXTRA_DEC_CHN");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.dev_name);
        String name = getIntent().getStringExtra("EXTRA_SELECTED_DEV_NAME");
        if (name == null && presenter.deviceId != null) {
            name = DeviceManager.getInstance().getDevice(presenter.deviceId).deviceName;
        }
        nameEdit = (EditText) findViewById(R.id.et_dev_name);
        nameEdit.setText(name);
        View save = findViewById(R.id.right_text);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.rename(nameEdit.getText().toString().trim());
            }
        });
    }

    public void onRenamed(String name) {
        setResult(1005, new Intent().putExtra("EXTRA_SELECTED_DEV_NAME", name));
        finish();
    }
}
