/*
 * Runs the access-point step of adding a doorbell and plays a looping instruction video meanwhile.
 * A button press scans Wi-Fi for device access points, and the user picks one from a list. The
 * activity then joins that network and searches the LAN for the device whose ID equals the shared
 * AddDeviceInfo.devUid. When the device is found, it opens SetWifiActivity or shows a reset
 * notice. Scanning and connecting run on ThreadPoolManager threads and report back through
 * showError, showApList and proceedAfterConnect, which switch to the UI thread. Both buttons stay
 * disabled while a run is in progress and are enabled again on error, on cancelling the list, or
 * once the device is found.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.manager.ThreadPoolManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.util.LocationUtils;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.targa.silvercrest.wifi.doorbell.R;
import common.util.log.core.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  Add the doorbell device prompt page.
 *  doorbell device add wifi connection prompt
 *
 */
public class AddDoorbellNoticeActivity extends BaseActivity {
    @BindView(R.id.btn_add_dev)
    Button mBtnAddDev;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.btn_add_dev_no_hear)
    Button mBtnAddDevNoHear;

    /**
     * Set in initViews and cleared in onDestroy. The background scan, connect and search loops
     * check it so they stop, and skip UI callbacks, once the page is gone.
     */
    boolean active;

    /**
     * Created in initViews from a bundled asset, started in onResume, paused in onStop, and
     * stopped and released in onDestroy. It stays null if the asset cannot be opened.
     */
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    /**
     * Request code for the location-settings screen; onActivityResult matches it and checks
     * location again.
     */
    int locationRequestCode = 10;

    /**
     * Built on the first call to showApGuideDialog and reused on later calls.
     */
    Dialog noticeDialog;

    //access points of devices found by the scan
    List<ScanResult> scanResultList = new ArrayList<>();

    /**
     * Set in startApScan and read by the background connect thread. initViews uses a local
     * variable of the same name instead.
     */
    WifiManager wifiManager;
    NetworkUtils wifiConnector;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_doorbell_notice;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        active = true;
        mTextTitle.setText(R.string.add_dev_);

        // With permission already granted, location services are checked right away; after a grant
        // under request code 4, onRequestPermissionsResult does the same check.
        if (LocationUtils.checkLocationPermission(this)) {
            checkLocationEnabled();
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on if it is off, since the access-point scan depends on it.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        try {
            // If opening or preparing the video throws IOException, the trace is printed and the
            // page carries on without video.
            AssetFileDescriptor afd = getAssets().openFd("door_bell_notice.mp4");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setLooping(true);
            surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // The player draws only once the surface exists, so the display is attached in
                    // this callback.
                    mediaPlayer.setDisplay(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {

                }

            });
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.setLooping(true);

                    int w = mp.getVideoWidth();
                    int h = mp.getVideoHeight();

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);

                    int screenWidth = dm.widthPixels;

                    // Scales the height so the video fills the screen width and keeps its aspect
                    // ratio. For example, a 640x360 video on a 1080-px-wide screen gives 360 / 640
                    // * 1080 = 607 px.
                    h = (int) (1.0f * h / w * screenWidth);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
                    params.width = screenWidth;
                    params.height = h;
                    Logger.debug("SCREEN", "w="+w+", h="+h);
                    mSurfaceView.setLayoutParams(params);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the guide dialog for users who did not hear the device. Its confirm button dismisses
     * the dialog and then starts the same scan as the add button.
     */
    void showApGuideDialog() {
        if (noticeDialog == null) {
            noticeDialog = new Dialog(this, R.style.Dialog_FS);
            noticeDialog.setCancelable(true);
            noticeDialog.setCanceledOnTouchOutside(true);

            View contentView = View.inflate(this, R.layout.dialog_ap_add_dev_notice_gosbell, null);
            TextView tvTip = (TextView) contentView.findViewById(R.id.tv_add_dev_ap_tip);
            String tip = getString(R.string.add_dev_ap_start_add_notice_1);
            int index = tip.indexOf("!");
            ImageSpan span = new ImageSpan(this, R.drawable.wifi_signal);
            SpannableString sps = new SpannableString(tip);
            // The image span covers the first "!" in the tip, so the Wi-Fi signal icon is drawn in
            // place of that character.
            sps.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(sps);
            noticeDialog.setContentView(contentView);

            contentView.findViewById(R.id.btn_confirm).setOnClickListener((v) -> {
                noticeDialog.dismiss();
                //start to scan wifi
                startApScan();
            });
        }
        noticeDialog.show();

    }

    /**
     * Does nothing if location services are on. Otherwise a dialog that cannot be dismissed either
     * closes the page or opens location settings. Returning from settings reaches
     * onActivityResult, which calls this method again, so the prompt repeats until location is on
     * or the user cancels.
     */
    private void checkLocationEnabled() {
        if (!LocationUtils.isLocationEnabled(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notice)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel,
                            (dialog, which) -> {
                                AddDoorbellNoticeActivity.this.finish();
                            })
                    .setPositiveButton(R.string.set, (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        AddDoorbellNoticeActivity.this.startActivityForResult(intent, locationRequestCode);
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private void startApScan() {
        // Loading is shown and both buttons are disabled until showError, the list's cancel
        // listener or proceedAfterConnect enables them again.
        showLoading();
        mBtnAddDev.setEnabled(false);
        mBtnAddDevNoHear.setEnabled(false);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiConnector = new NetworkUtils(wifiManager);
        ThreadPoolManager.getInstance().execute(() -> {
            // Runs at most 5 rounds of scan plus a 2 s wait, so it gives up after about 10 s.
            int executeCount = 5;
            // Cleared so that matches from an earlier run are not mixed into this one.
            scanResultList.clear();


            while (executeCount > 0 && active) {
                Logger.debug("Doorbell", "start search AP");
                wifiManager.startScan();

                SystemClock.sleep(2000);
                executeCount--;
                List<ScanResult> results = wifiManager.getScanResults();
                for (int i = 0; results != null && i < results.size(); i++) {
                    ScanResult sr = results.get(i);

                    Logger.debug("Doorbell", "search ssid=" + sr.SSID);

                    // Accepts SSIDs that start with "RouterSet-", or that start with "GOS-" and
                    // are at least 20 characters long (&& binds tighter than ||). For example,
                    // "GOS-" followed by 16 characters passes, while "GOS-ABC" does not.
                    if (!TextUtils.isEmpty(sr.SSID) && (sr.SSID.startsWith("RouterSet-")
                            || sr.SSID.length() >= 20 && sr.SSID.startsWith("GOS-"))) {
                        scanResultList.add(sr);
                    }
                }
                // Stops after the first round that matched anything, without waiting for the
                // remaining rounds.
                if (scanResultList.size() > 0) {
                    break;
                }
            }
            // If the page has closed, no UI follow-up is posted.
            if (active) {
                if (scanResultList.size() == 0) {
                    showError(getString(R.string.no_search_ap_wifi));
                } else {
                    showApList();
                }
            }
        });
    }

    /**
     * On the UI thread, lists the SSIDs that were found. Picking one shows loading and starts
     * connectToAp with that SSID; cancelling enables both buttons again.
     */
    private void showApList() {
        runOnUiThread(() -> {
            hideLoading();
            AlertDialog.Builder builder = new AlertDialog.Builder(AddDoorbellNoticeActivity.this);
            builder.setTitle(getString(R.string.db_select_ap_wifi));
            String[] ssids = new String[scanResultList.size()];
            for (int i = 0; i < scanResultList.size(); i++) {
                ssids[i] = scanResultList.get(i).SSID;
                AddDeviceInfo.getInfo();
            }
            builder.setItems(ssids, (dialog, which) -> {
                showLoading();
                connectToAp(scanResultList.get(which).SSID);
            });
            builder.setOnCancelListener((dialog) -> {
                mBtnAddDev.setEnabled(true);
                mBtnAddDevNoHear.setEnabled(true);
            });
            builder.show();
        });
    }

    /**
     * Runs in the background. It first releases any LAN connection held in AddDeviceInfo and nulls
     * it, so that a non-null mLanDevice later can only come from this run's search.
     */
    private void connectToAp(String ssid) {
        ThreadPoolManager.getInstance().execute(() -> {
            //release the current LAN connection to the device
            LanDevice mLanDevice = AddDeviceInfo.getInfo().mLanDevice;
            if (mLanDevice != null) {
                mLanDevice.getConnection().releaseSyn();
                AddDeviceInfo.getInfo().mLanDevice = null;
            }
            boolean isConnected = false;

            //connect wifi n times
            int executeCount = 5;
            while (executeCount > 0 && active) {
                executeCount--;

                // Joins with an empty password, using the security type that
                // NetworkUtils.getSecurityType reports for this SSID.
                boolean hasChanged = wifiConnector.connectWifi(ssid, "", NetworkUtils.getSecurityType(this, ssid));
                SystemClock.sleep(4000);
                String currentWifiName = NetworkUtils.getCurrentSsid(AddDoorbellNoticeActivity.this);

                Logger.debug("Doorbell", "current wifi=" + currentWifiName + ",hasChange=" + hasChanged);
                // Success is judged by the SSID the phone is actually on, not by the return value
                // of connectWifi.
                if (TextUtils.equals(ssid, currentWifiName)) {
                    isConnected = true;
                    break;
                }
            }
            // If the page closed before connecting, this goes to the else branch, but its search
            // loop and result handling are skipped by their own active checks.
            if (active && !isConnected) {
                showError(getString(R.string.ap_change_failed_));
            } else {

                AddDeviceInfo.getInfo().apSSID = ssid;

                // Up to 10 LAN searches, each passing DevType.ALL and 2000 to searchLanDevice.
                int times = 10;
                //search the LAN for the device being added
                while (times > 0 && active) {
                    times--;
                    List<LanDevice> lanDeviceList = LanConnection.searchLanDevice(DevType.ALL, 2000);
                    Logger.debug("Doorbell", "deviceList=" + Arrays.toString(lanDeviceList.toArray()));
                    String addDevId = AddDeviceInfo.getInfo().devUid;
                    Logger.debug("Doorbell", "addDevId=" + addDevId);

                    for (LanDevice mLanDev : lanDeviceList) {
                        Logger.debug("Doorbell", "devid=" + mLanDev.szDevID + "::" + addDevId);
                        // On an ID match, the device is stored in AddDeviceInfo. Setting times to
                        // 0 ends the outer loop, and the break ends the inner one.
                        if (TextUtils.equals(mLanDev.szDevID, addDevId)) {
                            AddDeviceInfo.getInfo().mLanDevice = mLanDev;
                            AddDeviceInfo.getInfo().devUid = mLanDev.szDevID;
                            times = 0;
                            break;
                        }
                    }
                }
                if (active) {
                    // mLanDevice was nulled at the start, so a null value here means none of the
                    // searches found the device.
                    if (AddDeviceInfo.getInfo().mLanDevice == null) {
                        showError(getString(R.string.db_connect_dev_failed));
                    } else {
                        //the page may have been closed in the meantime
                        if (active) {
                            proceedAfterConnect();
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts to the UI thread: hides loading, shows the message as a toast and enables both buttons
     * again so the user can retry.
     */
    private void showError(String msg) {
        runOnUiThread(() -> {
            hideLoading();
            showToast(msg);
            mBtnAddDev.setEnabled(true);
            mBtnAddDevNoHear.setEnabled(true);
        });
    }

    @OnClick({R.id.btn_add_dev_no_hear, R.id.btn_add_dev})
    public void onClick(View v) {
        // The add button scans straight away, while the "no hear" button shows the guide dialog
        // first.
        switch (v.getId()) {
            case R.id.btn_add_dev:

                startApScan();

                break;
            case R.id.btn_add_dev_no_hear:
                showApGuideDialog();
                break;
        }
    }


    /**
     * Reached only when AddDeviceInfo.mLanDevice is non-null, so reading ybindFlag here is safe.
     */
    private void proceedAfterConnect() {
        runOnUiThread(() -> {
            hideLoading();
            mBtnAddDev.setEnabled(true);
            mBtnAddDevNoHear.setEnabled(true);

            boolean isSupportUnbind = AddDeviceInfo.getInfo().isSupportHardUnbind;
            boolean isUnbind = AddDeviceInfo.getInfo().isUnbind;
            int ybindFlag = AddDeviceInfo.getInfo().mLanDevice.ybindFlag;
            //devices with hard unbind support continue only with ybindFlag 1 or when unbound; otherwise a reset notice is shown
            if ((isSupportUnbind && ybindFlag == 1) || (!isSupportUnbind) || isUnbind) {
                openActivity(SetWifiActivity.class);
            } else {
                // For example, with isSupportHardUnbind true, ybindFlag 0 and isUnbind false, this
                // reset notice is shown instead of opening SetWifiActivity; its confirm button
                // only closes it.
                Dialog unbindDialog = new Dialog(AddDoorbellNoticeActivity.this, R.style.Dialog_FS);
                unbindDialog.setCancelable(false);
                unbindDialog.setCanceledOnTouchOutside(false);

                View contentView = View.inflate(AddDoorbellNoticeActivity.this, R.layout.dialog_dev_un_reset, null);
                unbindDialog.setContentView(contentView);

                contentView.findViewById(R.id.btn_confirm).setOnClickListener((v) -> {
                    unbindDialog.dismiss();
                });

                unbindDialog.show();
            }

        });
    }


    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 4 is the location permission: a grant goes on to the location-services
            // check, and a denial or an empty result closes the page.
            case 4: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkLocationEnabled();
                } else {
                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks location again whatever the result code, because the user may have left settings
        // without enabling location.
        if (requestCode == locationRequestCode) {
            checkLocationEnabled();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared first so that background loops stop at their next check and skip their UI
        // callbacks.
        active = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null) {
            // Starts or resumes the video each time the page comes to the front; onStop pauses it.
            mediaPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }
}
