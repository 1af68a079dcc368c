/*
 * Waits for a doorbell sub device to report itself under a parent device and registers it.
 * initViews registers for platform results and posts message 100; ChildHandler turns each message
 * into a querySubDevReport call, and onResult schedules the next poll one second later until new
 * reports arrive. Reports not already known on the parent are sent through addSubDevice, and a
 * successful add subscribes the channel and then finishes (type 3) or asks for a name. subDevices
 * is the shared queue of reports in progress, and onDestroy unregisters the listeners and drops
 * pending poll messages.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.bean.SubDevReport;
import com.obravia.platform.api.callback.ResultCallback;
import com.obravia.platform.api.result.AddSubDevice;
import com.obravia.platform.api.result.ModifySubDeviceName;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QuerySubDevReport;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.data.DeviceSubscription;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.db.event.DataEvent;
import com.zaldefen.ulifeplus.data.bus.event.DataEventListener;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AddDoorbellChildActivity extends BaseActivity implements ResultCallback, DataEventListener {


    /**
     * type picks the instruction text and picture: 0 is the wireless variant, 3 has its own title
     * and inline icon, and 3 also finishes right after a successful add.
     */
    public static void start(Activity activity, int type, String DID) {
        Intent intent = new Intent(activity, AddDoorbellChildActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("EXTRA_DEVICE_ID", DID);
        activity.startActivity(intent);
    }

    /**
     * Name field of the most recent naming dialog, kept so onActivityResult can fill in a name
     * picked on another screen.
     */
    EditText subDevNameEdit;
    private int type;
    private String deviceId;
    /**
     * Synchronized because it is filled, scanned and trimmed across several result callbacks; a
     * non-empty list means reports are still being added or named.
     */
    private List<SubDevReport> subDevices;

    private DeviceSubscription subDeviceRepo;
    private PlatformModule deviceRepo;
    private DataManager dataManager;

    private ChildHandler handler;
    /**
     * Must equal the case value 100 in ChildHandler, or polls would be dropped.
     */
    private final int msgWhat = 100;
    @BindView(R.id.iv_des)
    ImageView mIvDes;
    @BindView(R.id.tv_des)
    TextView mTvDes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_doorbell_child;
    }

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("TYPE", 0);
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        handler = new ChildHandler(this, deviceId);
        subDevices = Collections.synchronizedList(new ArrayList<SubDevReport>());
        setTitleText(getString(R.string.add_device));
        if (type == 0) {
            mTvDes.setText(R.string.press_doorbell_until_sha);
            mIvDes.setImageResource(R.drawable.ic_add_des_wireless);
        } else {
            mTvDes.setText(R.string.press_doorbell_until_sha_5100);
            mIvDes.setImageResource(R.drawable.ic_add_des_doorbell);
        }
        // Type 3 overrides the settings made just above; the first '!' in the text is shown as a
        // speaker icon.
        if (type == 3) {
            setTitleText(getString(R.string.add_dev_));
            String s = getString(R.string.press_doorbell_until_sha_5100);
            int indexOf = s.indexOf("!");
            ImageSpan speaker = new ImageSpan(AddDoorbellChildActivity.this, R.drawable.ic_door_voice);
            SpannableString ss = new SpannableString(s);
            ss.setSpan(speaker, indexOf, indexOf + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvDes.setText(ss);
            mIvDes.setImageResource(R.drawable.img_add_device);
        }

        dataManager = DataManager.getInstance();
        if (dataManager != null) dataManager.addListener(this);

        deviceRepo = PlatformModule.getInstance();
        if (deviceRepo != null) deviceRepo.addCallback(this);

        subDeviceRepo = new DeviceSubscription(deviceId);
        // Sent without delay so the first poll starts at once; later polls are scheduled from
        // onResult.
        handler.sendEmptyMessage(msgWhat);
    }

    @Override
    public void onResult(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getCmd();
        int responseCode = platResult.getResponseCode();
        switch (cmd) {
            case querySubDevReport:
                QuerySubDevReport querySubDevReport = (QuerySubDevReport) platResult;
                // Results for another device, or with a non-zero code, fall through to schedule
                // the next poll.
                if (TextUtils.equals(querySubDevReport.deviceId, deviceId) && responseCode == 0) {
                    // reports already being handled: stop polling
                    if (!subDevices.isEmpty()) {
                        break;
                    }
                    if (querySubDevReport.subDevReports != null && !querySubDevReport.subDevReports.isEmpty()) {
                        subDevices.addAll(querySubDevReport.subDevReports);
                        Device dev = DeviceManager.getInstance().getDevice(deviceId);
                        boolean go = true;
                        if (subDevices != null && !subDevices.isEmpty()) {
                            // Reports whose sub id the parent already has are dropped. Each new
                            // one is added with the name "DB" plus its channel, so channel 2 gives
                            // "DB2".
                            Iterator<SubDevReport> iterator = subDevices.iterator();
                            while (iterator.hasNext()) {
                                SubDevReport subDev = iterator.next();
                                Device.SubDevice subDevice = dev.findSubDeviceBySubDevId(subDev.subId);
                                if (subDevice != null) {
                                    iterator.remove();
                                    continue;
                                }
                                deviceRepo.addSubDevice(deviceId, subDev.subId, "DB" + subDev.chanNum, subDev.chanNum);
                                go = false;
                            }
                            // Once any add has been sent, polling stops. If every report was
                            // already known, the list ends up empty and polling continues.
                            if (!go) {
                                return;
                            }
                        }
                    }
                }
                handler.sendEmptyMessageDelayed(msgWhat, 1000*1);
                break;
            case addSubDevice:
                AddSubDevice addSubDevice = (AddSubDevice) platResult;
                if (TextUtils.equals(deviceId, addSubDevice.deviceId)) {
                    if (responseCode == 0) {
                        if (!subDevices.isEmpty()) {
                            Iterator<SubDevReport> iterator = subDevices.iterator();
                            while (iterator.hasNext()) {
                                SubDevReport subDev = iterator.next();
                                // Only the report whose sub id matches the add result is acted on;
                                // the first match ends the handling.
                                if (TextUtils.equals(addSubDevice.subId, subDev.subId)) {
                                    subDeviceRepo.subscribe(subDev.chanNum);
                                    if (type == 3) {
                                        finish();
                                        return;
                                    }
                                    showSetNameDialog(subDev);
                                    return;
                                }
                            }
                        }
                    } else {
                        showToast(ErrorMessages.getMessage(responseCode));
                        // The failed report is removed so that it no longer blocks the empty
                        // checks.
                        Iterator<SubDevReport> iterator = subDevices.iterator();
                        while (iterator.hasNext()) {
                            if (TextUtils.equals(addSubDevice.subId, iterator.next().subId)) {
                                iterator.remove();
                                break;
                            }
                        }
                        // Nothing left to handle: resume polling so the sub device can be reported again.
                        if (subDevices.isEmpty()) {
                            handler.sendEmptyMessageDelayed(msgWhat, 1000*1);
                        }
                    }
                }
                break;
            case modifySubDeviceName:
                ModifySubDeviceName modifySubDeviceName = (ModifySubDeviceName) platResult;
                if (TextUtils.equals(deviceId, modifySubDeviceName.deviceId)) {
                    if (responseCode == 0) {
                        showToast(getString(R.string.set_success));

                        if (subDevices != null && !subDevices.isEmpty()) {
                            Iterator<SubDevReport> iterator = subDevices.iterator();
                            while (iterator.hasNext()) {
                                // Reports are matched by channel number because the rename result
                                // carries the channel, not the sub id.
                                if (iterator.next().chanNum == modifySubDeviceName.chanNum) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    } else {
                        showToast(ErrorMessages.getMessage(responseCode));
                    }

                    // This runs after both success and failure, but only a success removes the
                    // report, so after a failed rename the list stays non-empty and
                    // navigateAfterAdd is not reached.
                    if (subDevices.isEmpty()) {
                        navigateAfterAdd();
                    }
                }
                break;
        }
    }

    /**
     * Static with a weak reference, so queued poll messages don't keep a closed activity alive; a
     * cleared reference makes a message do nothing.
     */
    static class ChildHandler extends Handler {
        private WeakReference<AddDoorbellChildActivity> activityRef;
        private String deviceId;

        ChildHandler(AddDoorbellChildActivity activity, String deviceId) {
            activityRef = new WeakReference<>(activity);
            this.deviceId = deviceId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddDoorbellChildActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 100:
                        // querySubDevReport is the poll, and its result comes back as querySubDevReport.
                        activity.deviceRepo.querySubDevReport(deviceId);
                        break;
                }
            }
        }
    }

    @Override
    public void onDataEvent(DataEvent dataEvent) {
    }

    private void showSetNameDialog(final SubDevReport subDev) {
        Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        View view = View.inflate(this, R.layout.dialog_add_child_set_name_gosbell, null);
        dialog.setContentView(view);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);

        final Dialog finalDialog = dialog;
        final EditText nameEdit = (EditText) finalDialog.findViewById(R.id.et_sub_dev_name);
        // Stored so a name returned from ModifyDevNameActivityCM can be written into this dialog's
        // field.
        subDevNameEdit = nameEdit;
        nameEdit.setHint(buildDefaultName());
        confirmBtn.setEnabled(true);
        tv.setText(getString(R.string.add_dev_set_dev_name_gosbell));

        // Tapping the field opens the name picker with the current text; the choice comes back
        // through onActivityResult with result code 1005.
        nameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                ModifyDevNameActivityCM.start(AddDoorbellChildActivity.this, name);
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
                String name = nameEdit.getText().toString().trim();
                // Empty input falls back to the hint, which is the default name built by
                // buildDefaultName.
                String devName = TextUtils.isEmpty(name) ? nameEdit.getHint().toString() : name;
                deviceRepo.modifySubDeviceName(deviceId, subDev.chanNum, devName);
            }
        });
        dialog.show();
    }

    /**
     * Counts the sub devices across all devices whose names start with the camera string, starting
     * from 1. Example: two such names give 3, so the result is camera + "(3)".
     */
    private String buildDefaultName() {
        List<Device> devices = DeviceManager.getInstance().getDeviceList();
        Integer integer = 1;
        String camera = getString(R.string.camera);
        for (Device device0 : devices
        ) {
            String installName = device0.deviceName;
            if (device0 != null && device0.subDevList != null) {
                for (Device.SubDevice subDevice : device0.subDevList
                ) {
                    String subDevName = subDevice.subDevName;
                    if (!TextUtils.isEmpty(subDevName) && subDevName.startsWith(camera)) {
                        integer += 1;
                    }
                }
            }
        }
        return integer == 0 ? camera : camera + "(" + integer + ")";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 is the result code from the name picker, carrying the chosen name in
        // EXTRA_SELECTED_DEV_NAME.
        if (resultCode == 1005) {
            String name = data.getStringExtra("EXTRA_SELECTED_DEV_NAME");
            if (subDevNameEdit != null) {
                subDevNameEdit.setText(name);
            }
        }
    }

    @OnClick({R.id.btn_b_next
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // The next button only closes this screen.
            case R.id.btn_b_next:
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops results from reaching a destroyed activity, and removing the handler
        // messages ends the poll loop.
        if (dataManager != null) dataManager.removeListener(this);
        if (deviceRepo != null) deviceRepo.removeCallback(this);
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
