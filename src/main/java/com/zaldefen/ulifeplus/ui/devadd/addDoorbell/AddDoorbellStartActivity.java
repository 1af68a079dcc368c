/*
 * Starts an access-point doorbell add by marking the flow as add-by-AP and resetting the shared
 * AddDeviceInfo. It also shows a notice only when DeviceManager has no devices yet. Each preset
 * button stores a localized device name in AddDeviceInfo.devName and opens QrScanDbActivity. The
 * "other" button asks for a custom name first, in a dialog whose confirm button is enabled only
 * while the field is not empty. AddDeviceInfo is reset again when the activity receives a new
 * intent.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.targa.silvercrest.wifi.doorbell.R;

@Deprecated
public class AddDoorbellStartActivity extends BaseActivity {
    @BindView(R.id.tv_add_notice)
    TextView mTvAddNotice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_doorbell_start;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        AddDeviceInfo.isAddByAp = true;
        AddDeviceInfo.release();
        setTitleText(getString(R.string.add_device));
        // The notice is shown only when the device list is empty. INVISIBLE rather than GONE keeps
        // its space in the layout.
        mTvAddNotice.setVisibility(DeviceManager.getInstance().getDeviceList().size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }


    @OnClick({R.id.btn_add_front_door, R.id.btn_add_back_door, R.id.btn_add_office, R.id.btn_add_other})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_front_door:
                // The name is stored before the QR scan screen opens, so that screen and later
                // steps can read it from AddDeviceInfo.
                AddDeviceInfo.getInfo().devName = getString(R.string.front_door);
                openActivity(QrScanDbActivity.class);
                break;
            case R.id.btn_add_back_door:
                AddDeviceInfo.getInfo().devName = getString(R.string.back_door);
                openActivity(QrScanDbActivity.class);
                break;
            case R.id.btn_add_office:
                AddDeviceInfo.getInfo().devName = getString(R.string.office);
                openActivity(QrScanDbActivity.class);
                break;
            case R.id.btn_add_other:
                Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                View contentView = View.inflate(this, R.layout.dialog_ap_set_dev_name, null);
                // The edit text with id et_wifi_psw holds the custom device name here.
                EditText editText = (EditText) contentView.findViewById(R.id.et_wifi_psw);
                dialog.setContentView(contentView);
                Button btnConfirm = (Button) contentView.findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener((view -> {
                    dialog.dismiss();
                    // The name is stored trimmed of leading and trailing whitespace.
                    AddDeviceInfo.getInfo().devName = editText.getText().toString().trim();
                    openActivity(QrScanDbActivity.class);
                }));
                // Starts disabled; afterTextChanged enables it whenever CommonUtils.hasEmptyText
                // reports the field as not empty.
                btnConfirm.setEnabled(false);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        btnConfirm.setEnabled(!CommonUtils.hasEmptyText(new TextView[]{editText}));
                    }
                });

                dialog.show();

                break;
            default:
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance clears the shared AddDeviceInfo again, so values from a flow that was
        // in progress do not carry over.
        AddDeviceInfo.release();
    }
}
