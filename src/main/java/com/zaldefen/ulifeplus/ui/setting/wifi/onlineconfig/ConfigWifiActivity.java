/*
 * Lists the Wi-Fi networks a device reports and lets the user send one network's name and password
 * back to it. initViews asks the presenter for the list, and the presenter answers later through
 * showWifiList, which builds a fresh adapter over that list. Tapping a row opens a password
 * dialog; its show and dismiss listeners swap the page title. The dialog's Set button checks the
 * password length, then dismisses the dialog and passes the SSID and password to
 * presenter.setWifiInfo. The mDialog field is shared: the dialog's buttons dismiss whatever dialog
 * it holds when they are clicked, so it is assigned before the dialog's view is built.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.device.domain.DevWifiInfo;
import com.zaldefen.ulifeplus.adapter.base.DeviceAdapter;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.List;

public class ConfigWifiActivity extends BaseActivity<ConfigWifiPresenter> implements ConfigWifiContract.WifiListView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Recreated on every showWifiList call, so the click callback always reads SSIDs from the
     * adapter of the latest list.
     */
    ConfigWifiListAdapter mAdapter;
    Dialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_online_config;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.wifi_setting_config_page_title));
        // This only starts the request; the rows appear when the presenter calls showWifiList with
        // its result.
        presenter.requestWifiList();
    }

    @Override
    public void showWifiList(List<DevWifiInfo> wifiList) {
        // A new layout manager and adapter are set on each call, replacing any rows shown from an
        // earlier result.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ConfigWifiActivity.this));
        mAdapter = new ConfigWifiListAdapter(ConfigWifiActivity.this, R.layout.layout_wifi_setting_configure_list_item, wifiList);
        mAdapter.setCallback(new DeviceAdapter.Callback() {
            @Override
            public void onItemClick(View v, int pos) {

            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {

                // The position indexes the adapter's own data list, so the dialog gets the SSID of
                // the tapped row.
                showPasswordDialog(mAdapter.getData().get(pos).ssid);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public void showPasswordDialog(final String ssid) {
        // Each call replaces mDialog with a new dialog, so the Cancel and Set buttons built below
        // act on this newest one.
        mDialog = new Dialog(this, R.style.DialogNoBackground);
        mDialog.setContentView(buildDialogView(ssid));
        mDialog.setCancelable(true);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mTextTitle.setText(getString(R.string.wifi_setting_set_page_title));
                // Focus moves to the password field once the dialog is visible.
                mDialog.findViewById(R.id.et_password).requestFocus();
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Restores the list title however the dialog closes: Cancel, Set, or a back press,
                // since the dialog is cancelable.
                mTextTitle.setText(getString(R.string.wifi_setting_config_page_title));
            }
        });

        mDialog.show();
    }

    private View buildDialogView(final String ssid) {
        View content = LayoutInflater.from(this).inflate(R.layout.layout_wifi_setting_config_wifi_dialog, null, false);
        final EditText passwordEdit = (EditText) content.findViewById(R.id.et_password);
        // The field starts masked; the checkbox below switches it between masked and plain text.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        content.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        content.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = CommonUtils.getTrimmedText(passwordEdit);
                // An empty password passes this check while 1 to 7 characters are rejected.
                // Together with the check below, only 0 or 8 to 64 characters reach the presenter,
                // so "abc" (3) and a 65-character entry are both refused with a toast.
                if (!TextUtils.isEmpty(password) && password.length() < 8) {
                    showToast(getString(R.string.password_format_error_tip));
                    return;
                }

                if (password.length() > 64) {
                    showToast(getString(R.string.psw_length_more_than_));
                    return;
                }

                // The dialog closes before the request is sent; the reply comes back through the
                // presenter's onDevResult, not through this dialog.
                mDialog.dismiss();
                presenter.setWifiInfo(ssid, password);
            }
        });

        ((CheckBox) content.findViewById(R.id.cbox_showPwd)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the display mode changes.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });

        ((EditText) content.findViewById(R.id.et_ssid)).setText(ssid);

        return content;
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Opens ConfigWifiActivityCM with the device id stored under the key EXTRA_DEVICE_ID.
     */
    public static void start(Activity activity, String DID) {
        Intent intent = new Intent(activity, ConfigWifiActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", DID);
        activity.startActivity(intent);
    }
}
