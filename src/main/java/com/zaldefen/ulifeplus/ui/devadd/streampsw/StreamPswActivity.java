/*
 * Lets the user set a device's stream password, or change it when the device already has one, by
 * sending the command over DevResultPresenter's device connection. initViews needs the device that
 * handleIntent looked up, because it reads the stored password to choose between the two modes.
 * The save button checks the two new entries and sends one command. onDevResult then matches the
 * reply by command: on success it stores the new password on the device object and finishes with
 * RESULT_OK, otherwise it shows the error text for the response code.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obravia.platform.device.listener.DevResultListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.DevResultPresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Sets the stream password of a device, or changes it when one is set (the old one is asked for
 * then). On success it is stored with the device and the screen finishes with RESULT_OK.
 */
public class StreamPswActivity extends BaseActivity<DevResultPresenter> implements DevResultListener {

    private Device device;
    private EditText oldEdit;
    private EditText newEdit;
    private EditText confirmEdit;
    /**
     * Kept from the click so onDevResult can store the same text once the reply succeeds; each
     * save attempt overwrites it.
     */
    private String newPsw;

    /**
     * The caller gets the outcome in onActivityResult under requestCode; RESULT_OK is set only
     * after a reply with response code 0.
     */
    public static void startForResult(Activity activity, int requestCode, String deviceId) {
        Intent intent = new Intent(activity, StreamPswActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stream_psw;
    }

    @Override
    protected void handleIntent(Intent intent) {
        device = DeviceManager.getInstance().getDevice(intent.getStringExtra("EXTRA_DEVICE_ID"));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleText(R.string.stream_psw);
        oldEdit = (EditText) findViewById(R.id.et_old_psw);
        newEdit = (EditText) findViewById(R.id.et_new_psw);
        confirmEdit = (EditText) findViewById(R.id.et_confirm_psw);
        // The mode is fixed when the screen is built: a null or empty stored password means a
        // first-time set, so the old-password field is hidden and never read.
        final boolean modify = !TextUtils.isEmpty(device.getStreamPsw());
        oldEdit.setVisibility(modify ? View.VISIBLE : View.GONE);
        View save = findViewById(R.id.right_text);
        save.setVisibility(View.VISIBLE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty new password first, then a mismatch with the
                // confirm field. In either case nothing is sent, and no length or character rule
                // is applied here.
                newPsw = newEdit.getText().toString();
                if (TextUtils.isEmpty(newPsw)) {
                    showToast(R.string.psw_is_empty);
                } else if (!newPsw.equals(confirmEdit.getText().toString())) {
                    showToast(R.string.psw_bu_yi_zhi);
                } else {
                    // The loading indicator stays until onDevResult sees a reply to one of the two
                    // password commands.
                    showLoading();
                    if (modify) {
                        // The old password is sent as typed, even when empty, with no local check.
                        presenter.connection().modifyStreamPsw(0, oldEdit.getText().toString(), newPsw);
                    } else {
                        presenter.connection().setStreamPsw(0, newPsw);
                    }
                }
            }
        });
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        // Results for other commands of the same device are ignored, so only these two replies end
        // the loading state.
        if (cmd == DevResult.DevCmd.setStreamPsw || cmd == DevResult.DevCmd.modifyStreamPsw) {
            hideLoading();
            if (result.getResponseCode() == 0) {
                // Only the local Device object is updated. Any nonzero code goes through
                // ErrorMessages and leaves the screen open for another try.
                device.setStreamPsw(newPsw);
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(ErrorMessages.getMessage(result.getResponseCode()));
            }
        }
    }
}
