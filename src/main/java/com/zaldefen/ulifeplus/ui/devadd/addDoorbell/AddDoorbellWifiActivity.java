/*
 * Collects the Wi-Fi name and password a doorbell will join, then hands them on through the shared
 * AddDeviceInfo to AddDoorbellWifiScanActivity. The SSID field is seeded from the phone's
 * connected network on create and on resume, and on Android 8.1 and later also two seconds after
 * the location permission request. A broadcast receiver fills a drop-down list from filtered scan
 * results. Any network whose name ends in "5G" disables the next button. A password can be
 * remembered per SSID in preferences under "savepsw" plus the SSID, passed through CryptoUtils,
 * and is reloaded when that SSID is shown or picked.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.adapter.WifiListAdapter;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.DialogUtils;
import com.zaldefen.ulifeplus.util.LocationUtils;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.zaldefen.ulifeplus.util.WifiScanFilter;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置路由器页面
 *
 */
public class AddDoorbellWifiActivity extends BaseActivity{

    /**
     * Backing list for the drop-down; the scan receiver rebuilds it in place and list clicks index
     * into it.
     */
    private List<String> ssidList = new ArrayList<>();

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.tv_wifi_ssid)
    TextView tv_wifi_ssid;
    @BindView(R.id.tv_wifi_notice)
    TextView tv_wifi_notice;
    @BindView(R.id.ll_normal_notice)
    LinearLayout ll_normal_notice;
    @BindView(R.id.btn_add_dev_next_step)
    Button btn_add_dev_next_step;
    @BindView(R.id.wifi_recycler)
    RecyclerView mWifiRecycler;
    @BindView(R.id.ll_list_wifi)
    LinearLayout mLlListWifi;
    @BindView(R.id.check_box_rempsw)
    CheckBox mCheckBoxRempsw;

    /**
     * Created in initWifiList, which must run before the first scan broadcast because the receiver
     * notifies this adapter.
     */
    private WifiListAdapter wifiAdapter;
    /**
     * Taken from the application context in initViews before startWifiScan or the receiver use it.
     */
    private WifiManager wifiManager;

    /**
     * 判断当前触摸点是否在view上
     */
    private boolean isTouchInside(View view, int x, int y) {
        // Compares screen coordinates, matching getRawX/getRawY, with inclusive edges: a view at
        // left 100 with measured width 200 counts x from 100 to 300 as inside and 301 as outside.
        // A null view is never inside.
        boolean isInside = false;
        if (null != view) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left && x <= right) {
                isInside = true;
            }
        }
        return isInside;
    }

    /**
     * Registered in startWifiScan and unregistered in onDestroy, so it lives for the whole
     * activity.
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {

                List<ScanResult> tempList = wifiManager.getScanResults();
                List<ScanResult> list = WifiScanFilter.filter(tempList);

                // The list is cleared only after filtering, so each broadcast replaces the
                // previous scan instead of appending to it.
                ssidList.clear();
                for (ScanResult item : list) {
                    ssidList.add(item.SSID);
                }
                wifiAdapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * Registers the receiver before starting the scan so the results broadcast cannot arrive
     * unheard, and switches Wi-Fi on first if it is off. It is called once, from initViews,
     * matching the single unregister in onDestroy.
     */
    private void startWifiScan() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(scanReceiver, filter);

        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.startScan();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.doorbell_wifi_setting_targa;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.setting_wifi);
        mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        // The list and adapter are set up before the scan starts because the scan receiver
        // notifies the adapter.
        initWifiList();
        startWifiScan();
        mCboxShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor at the end after the text is re-rendered, using the trimmed
                // length: for "abc  " the cursor lands at 3.
                String pwd = mEtWifiPsw.getText().toString().trim();
                int pwdLength = TextUtils.isEmpty(pwd) ? 0 : pwd.length();
                mEtWifiPsw.setSelection(pwdLength);
            }
        });

        refreshWifiInfo();
        // Applied last so the field starts masked, overriding the plain-text method set above; the
        // checkbox listener changes it only on later toggles.
        mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Seeds the SSID from the connected network, writes it into AddDeviceInfo, and restores any
     * remembered password for it. A stored empty string counts as nothing saved: the remember box
     * is unticked, but the password field keeps its text. The 5G rule matches the name's suffix
     * case-sensitively, so "Home-5G" disables next and shows the notice, while "Home-5g" or "Home"
     * leave it enabled.
     */
    private void refreshWifiInfo() {
        String ssid = NetworkUtils.getCurrentSsid(this);
        AddDeviceInfo.getInfo().ssid = (ssid);
        mEtWifiSsid.setText(AddDeviceInfo.getInfo().ssid);
        String password = SpUtils.getString("savepsw" + ssid, "");
        if (!TextUtils.isEmpty(password)) {
            password = CryptoUtils.decrypt(password, "PLACEHOLDER_KEY!");
            mEtWifiPsw.setText(password);
            mCheckBoxRempsw.setChecked(true);
        }
        else{
            mCheckBoxRempsw.setChecked(false);
        }

        if(AddDeviceInfo.getInfo().ssid.endsWith("5G")){
            btn_add_dev_next_step.setEnabled(false);
            tv_wifi_notice.setText(R.string.don_t_support_5g);
            tv_wifi_notice.setVisibility(View.VISIBLE);
            ll_normal_notice.setVisibility(View.GONE);
        }
        else{
            btn_add_dev_next_step.setEnabled(true);
            tv_wifi_notice.setVisibility(View.GONE);
            ll_normal_notice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. Lengths count
     * the text as passed in, which the caller has trimmed: 7 characters is too short, 8 and 64
     * pass, and 65 is too long. Only on success are ssid and psw written into AddDeviceInfo for
     * the next screen.
     */
    public void validateAndNext(String ssid, String psw) {
        if (TextUtils.isEmpty(ssid)) {
            //SSID不能为空
            showToast(getString(R.string.ssid_empty));
        } else if (TextUtils.isEmpty(psw)) {
            //密码不能为空
            showToast(getString(R.string.psw_empty));
        } else if (psw.length() < 8) {
            showToast(getString(R.string.psw_length_less_than_));
        } else if (psw.length() > 64) {
            showToast(getString(R.string.psw_length_more_than_));
        } else {
            AddDeviceInfo.getInfo().ssid = ssid;
            AddDeviceInfo.getInfo().wifiPsw = psw;
            int deviceType = AddDeviceInfo.getInfo().addType;
            openActivity(AddDoorbellWifiScanActivity.class);
        }
    }

    public void initWifiList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mWifiRecycler.setLayoutManager(layoutManager);
        wifiAdapter = new WifiListAdapter(AddDoorbellWifiActivity.this, ssidList);
        mWifiRecycler.setAdapter(wifiAdapter);
        mWifiRecycler.addItemDecoration(new DividerItemDecoration(AddDoorbellWifiActivity.this, DividerItemDecoration.VERTICAL));
        wifiAdapter.setOnItemClickListener(new WifiListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Picking a network only updates the fields; AddDeviceInfo.ssid receives the
                // choice later, in validateAndNext.
                mEtWifiSsid.setText(ssidList.get(i));
                boolean is5G = ssidList.get(i).endsWith("5G");
                btn_add_dev_next_step.setEnabled(!is5G);
                if (is5G) {
                    tv_wifi_notice.setText(R.string.don_t_support_5g);
                }
                tv_wifi_notice.setVisibility(is5G ? View.VISIBLE : View.GONE);
                ll_normal_notice.setVisibility(is5G ? View.GONE : View.VISIBLE);

                // Cleared first so the previous network's password is not kept when this one has
                // none saved; the remember box is left as it was.
                mEtWifiPsw.setText("");
                String password = SpUtils.getString("savepsw" + ssidList.get(i), "");
                if (!TextUtils.isEmpty(password)) {
                    password = CryptoUtils.decrypt(password, "PLACEHOLDER_KEY!");
                    mEtWifiPsw.setText(password);
                }

                // Hides the list once a network is picked.
                mLlListWifi.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are screen-relative, the same space isTouchInside reads from
        // getLocationOnScreen.
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        // While the list is open, a touch outside it closes the list and is consumed by returning
        // true, so it does not also reach the view underneath. Touches inside the list, or any
        // touch while the list is hidden, are dispatched normally.
        if (!isTouchInside(mLlListWifi, rawX, rawY) && (mLlListWifi.getVisibility() == View.VISIBLE)) {
            (mLlListWifi).setVisibility(View.GONE);
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK re-applies the stored SSID and the 5G rule. onResume
        // runs after this and calls refreshWifiInfo, which reseeds the field from the connected
        // network.
        if (resultCode == RESULT_OK) {
            mEtWifiSsid.setText(AddDeviceInfo.getInfo().ssid);
            if(AddDeviceInfo.getInfo().ssid.endsWith("5G")){
                btn_add_dev_next_step.setEnabled(false);
                tv_wifi_notice.setText(R.string.don_t_support_5g);
                tv_wifi_notice.setVisibility(View.VISIBLE);
                ll_normal_notice.setVisibility(View.GONE);
            }
            else{
                btn_add_dev_next_step.setEnabled(true);
                tv_wifi_notice.setVisibility(View.GONE);
                ll_normal_notice.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.back_img, R.id.et_wifi_ssid, R.id.tv_wifi_ssid, R.id.wifi_selecte_rem_psw, R.id.btn_add_dev_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.et_wifi_ssid:
                (mLlListWifi).setVisibility(View.VISIBLE);
                break;
            case R.id.tv_wifi_ssid:
                // Opens the system Wi-Fi settings with request code 0, so the result comes back
                // through onActivityResult.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(intent, 0);
                break;
            case R.id.wifi_selecte_rem_psw:
                // The whole remember-password row toggles the checkbox.
                mCheckBoxRempsw.setChecked(!mCheckBoxRempsw.isChecked());
                break;
            case R.id.btn_add_dev_next_step:

                // Preferences are written before validateAndNext runs, so the entry is saved or
                // blanked even when validation rejects the input. An unticked box stores an empty
                // string, which refreshWifiInfo reads as nothing saved.
                String ssid = mEtWifiSsid.getText().toString().trim();
                String psw = mEtWifiPsw.getText().toString().trim();
                if (mCheckBoxRempsw.isChecked()) {
                    String encryptPsw = CryptoUtils.encrypt(psw, "PLACEHOLDER_KEY!");
                    SpUtils.putString("savepsw" + ssid, encryptPsw);
                } else {
                    SpUtils.putString("savepsw" + ssid, "");
                }
                validateAndNext(ssid, psw);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in startWifiScan.
        unregisterReceiver(scanReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 4 with a first result not granted shows the dialog; an empty result
        // array, as Android delivers when a request is interrupted, is ignored. Exit finishes the
        // screen. Set opens this app's details page in system settings and leaves the screen open.
        if (4 == requestCode && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            DialogUtils.showDialog(this, R.string.help, R.string.wifi_msg, false, R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();

                }
            }, -1, null, R.string.set, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }, android.R.style.Theme_DeviceDefault_Light_Dialog);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reseeds the SSID and password each time the screen returns to the foreground, for
        // example after the Wi-Fi settings page.
        refreshWifiInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies only on API 27 and up. onStart runs each time the screen becomes visible, so the
        // permission request or the location dialog can appear again on each return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (LocationUtils.isLocationEnabled(this)) {
                LocationUtils.requestLocationPermission(this);
                // The delayed refresh rereads the SSID after the permission prompt has had time to
                // be answered.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The callback can fire after the activity has finished, so it skips
                        // touching the views then.
                        if (!isDestroyed()) {
                            refreshWifiInfo();
                        }

                    }
                }, 2000);
            } else {
                DialogUtils.showDialog(this, R.string.help, R.string.gps_msg, false, R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, -1, null, R.string.set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the location settings with request code 2.
                        startActivityForResult(intent, 2);
                    }
                }, android.R.style.Theme_DeviceDefault_Light_Dialog);
            }
        }

    }
}
