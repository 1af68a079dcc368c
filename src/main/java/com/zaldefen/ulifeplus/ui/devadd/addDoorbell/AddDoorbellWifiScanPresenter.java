/*
 * Runs AP-mode Wi-Fi setup and account binding for a doorbell. start builds the doorbell hotspot
 * SSID from the device id. A pool thread then joins that hotspot, finds the device on the LAN,
 * sends it the home Wi-Fi credentials, and switches the phone back to the home network.
 * startTimeout then polls the platform for registration, and onResponse chains the replies:
 * registered leads to a bind, or to a force unbind followed by a bind. The shared state lives in
 * the AddDeviceInfo singleton, the volatile running flag stops the worker loops, and the presenter
 * itself is the 240 s timeout Runnable.
 */
package com.zaldefen.ulifeplus.ui.devadd.addDoorbell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.obravia.platform.api.result.DeviceRegist;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.lan.LanConnection;
import com.zaldefen.lan.LanDevice;
import com.zaldefen.lan.contact.DevType;
import com.zaldefen.ulifeplus.manager.ThreadPoolManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ApNetUtil;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.util.log.core.Logger;

public class AddDoorbellWifiScanPresenter extends BasePresenter<SetWifiContract.View2> implements Runnable {
    /**
     * 240000 ms is 4 minutes, counted from the first registration query until run() reports a
     * timeout.
     */
    final int scanTimeoutMs = 240000;
    WifiManager wifiManager;
    Handler handler = new Handler();
    NetworkUtils wifiUtil;
    List<ScanResult> scanResults = new ArrayList<>();
    /**
     * running is written from the UI thread and read by the pool thread, hence volatile. scanning
     * is true only between startTimeout and stopScan.
     */
    volatile boolean running = true;


    volatile boolean scanning;

    public AddDoorbellWifiScanPresenter() {
    }

    public void resetRunning() {
        running = true;
    }

    @Override
    public void onResponse(PlatResult result) {
        // Dispatches on the reply's command. The order is checkDeviceRegister, then
        // forceUnbindDevice if required, then bindSmartDevice.
        PlatResult.PlatCmd platCmd = result.getCmd();
        int error = result.getResponseCode();
        if (PlatResult.PlatCmd.bindSmartDevice == platCmd) {
            if (error == 0) {
                // After a successful bind, the success message and showLoading(true) come 8 s
                // later. The activity check skips them if the screen has already gone.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            showMessage(activity.getString(R.string.bind_dev_success));
                            view.showLoading(true);
                        }
                    }
                }, 8000);

            } else {
                showMessage(ErrorMessages.getMessage(error));
                view.showLoading(false);
            }
        } else if (PlatResult.PlatCmd.forceUnbindDevice == platCmd) {
            // Both 0 and -10093 count as done and continue to the bind. An empty device name is
            // replaced by front_door for this request only.
            if (error == 0 || error == -10093) {
                //强制解绑成功
                view.onFailed();
                String devName = AddDeviceInfo.getInfo().devName;
                int devtype = AddDeviceInfo.getInfo().devType;
                if (TextUtils.isEmpty(devName)) {
                    devName = activity.getString(R.string.front_door);
                }
                platformModule.bindDevice(AddDeviceInfo.getInfo().devUid, true, devName, devtype);
            } else {
                showMessage(ErrorMessages.getMessage(error));
                view.showLoading(false);
            }

        } else if (PlatResult.PlatCmd.checkDeviceRegister == platCmd) {
            DeviceRegist registerResult = (DeviceRegist) result;
            boolean isReg = registerResult.registered;
            // Once registered, the timeout and polling stop. The bind goes out directly when hard
            // unbind isn't supported or the device is already unbound; otherwise a force unbind
            // runs first, and its reply re-enters the branch above.
            if (isReg) {
                handler.removeCallbacks(this);
                stopScan();
                if ((!AddDeviceInfo.getInfo().isSupportHardUnbind) || AddDeviceInfo.getInfo().isUnbind) {
                    view.onFailed();
                    String devName = AddDeviceInfo.getInfo().devName;
                    int devtype = AddDeviceInfo.getInfo().devType;
                    if (TextUtils.isEmpty(devName)) {
                        devName = activity.getString(R.string.front_door);
                        AddDeviceInfo.getInfo().devName = devName;
                    }
                    platformModule.bindDevice(AddDeviceInfo.getInfo().devUid, true, devName, devtype);
                } else {
                    //支持强制解绑
                    platformModule.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                }
            } else {
                // While scanning is still true, an unregistered reply triggers the next query at
                // once. Polling ends on registration, on stopScan, or when the timeout fires.
                if (scanning) {
                    //运行再次查询
                    platformModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
                }
            }

        }
    }

    @Override
    public void onDevResult(String devUid, DevResult result) {

    }

    /**
     * synchronized together with stopScan, so the flag and the timer post change as one step. A
     * call while scanning is already true does nothing.
     */
    public synchronized void startTimeout() {
        if (!scanning) {
            scanning = true;
            handler.postDelayed(this, scanTimeoutMs);
            platformModule.checkDeviceRegister(AddDeviceInfo.getInfo().devUid);
        }
    }

    public void start() {
        running = true;
        view.onConnected();
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiUtil = new NetworkUtils(wifiManager);
        AddDeviceInfo info = AddDeviceInfo.getInfo();
        // A uid of 24 or more characters uses characters 8 to 23. For example,
        // "ABCDEFGH0123456789ABCDEF" becomes "DoorbellCam-0123456789ABCDEF". A uid of 15 or fewer
        // is used whole. Lengths 16 to 23 only show a toast.
        if (info.devUid.length() >= 24) {
            info.apSSID = "DoorbellCam-" + info.devUid.substring(8, 24);
            connectApWifi(info.apSSID);
        } else if (info.devUid.length() <= 15) {
            info.apSSID = "DoorbellCam-" + info.devUid;
            connectApWifi(info.apSSID);
        } else {
            ToastUtils.showToastText(activity, "Wrong id length", 1);
        }

    }

    private void connectApWifi(final String ssid) {
        // Runs on a pool thread because every step below sleeps or makes blocking LAN calls.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // release the connection of a previously found device
                LanDevice lastDevice = AddDeviceInfo.getInfo().mLanDevice;
                if (lastDevice != null) {
                    lastDevice.getConnection().releaseSyn();
                    AddDeviceInfo.getInfo().mLanDevice = null;
                }
                // Up to 6 attempts with a 4 s wait each, about 24 s. Each attempt calls
                // connectWifi.
                int tryConnect = 6;
                boolean connected = false;
                boolean backup = false;
                // The loop ends when the current SSID equals the hotspot name, when running is
                // cleared, or when all attempts are used up.
                while (tryConnect > 0 && running) {
                    tryConnect--;
                    boolean hasChange = false;
                    if (backup) {
                        hasChange = wifiUtil.connectWifi(ssid, "YOUR_AP_PASSWORD",
                                NetworkUtils.WifiCipher.WIFICIPHER_WPA);
                        backup = false;
                    } else {
                        hasChange = wifiUtil.connectWifi(ssid, "YOUR_AP_PASSWORD",
                                NetworkUtils.WifiCipher.WIFICIPHER_WPA);
                        backup = true;
                    }
                    SystemClock.sleep(4 * 1000);
                    String currentWifi = NetworkUtils.getCurrentSsid(activity);
                    Logger.debug("AddDoorbellWifiScanPresenter", "current wifi=" + currentWifi
                            + ",hasChange=" + hasChange);
                    if (TextUtils.equals(ssid, currentWifi)) {
                        connected = true;
                        break;
                    }
                }
                // This path also runs when running was cleared. In that case the search loop is
                // skipped and the !running check below returns.
                if (!running || connected) {
                    AddDeviceInfo.getInfo().apSSID = ssid;
                    ApNetUtil.bindNetwork(activity);
                    //搜索局域网设备
                    int searchCount = 10;
                    int connectTimeoutMs = 2000;
                    String model = Build.MODEL;
                    String sex = Build.BRAND;
                    if (model.equals("XT1799-2")) {
                        connectTimeoutMs = 5000;
                        searchCount = 24;
                    }
                    while (searchCount > 0 && running) {
                        searchCount--;
                        List<LanDevice> deviceList = LanConnection.searchLanDevice(DevType.ALL, connectTimeoutMs);
                        Logger.debug("AddDoorbellWifiScanPresenter", "deviceList=" + Arrays.toString(deviceList.toArray()));
                        String addDevId = AddDeviceInfo.getInfo().devUid;
                        Logger.debug("AddDoorbellWifiScanPresenter", "addDevId=" + addDevId);
                        boolean searched = false;
                        for (LanDevice device : deviceList) {
                            Logger.debug("AddDoorbellWifiScanPresenter", "devid=" + device.szDevID + "::" + addDevId);
                            // Matching uses the exact device id. The LanDevice found here is the
                            // one configured below.
                            if (TextUtils.equals(device.szDevID, addDevId)) {
                                searched = true;
                                AddDeviceInfo.getInfo().mLanDevice = device;
                                AddDeviceInfo.getInfo().devUid = device.szDevID;
                                break;
                            }
                        }
                        if (searched) {
                            searchCount = 0;
                        }
                    }
                    ApNetUtil.unbindNetwork();
                    if (activity == null || activity.isDestroyed()) {
                        return;
                    }
                    if (!running) {
                        return;
                    }
                    // No match after all searches: showTitle reports the failure and returns the
                    // screen to retry.
                    if (AddDeviceInfo.getInfo().mLanDevice == null) {
                        //连接到路由器但连接不到设备端
                        if (activity != null) {
                            view.showTitle(activity.getString(R.string.db_connect_dev_failed));
                        }
                        return;
                    }
                    if (activity != null && !running) {
                        view.showTitle(activity.getString(R.string.db_connect_dev_failed));
                        return;
                    }

                    boolean isSupportHardUnbind = AddDeviceInfo.getInfo().isSupportHardUnbind;
                    boolean isUnbind = AddDeviceInfo.getInfo().isUnbind;
                    int ybindFlag = AddDeviceInfo.getInfo().mLanDevice.ybindFlag;
                    // A device that supports hard unbind, reports ybindFlag 0 and is not yet
                    // unbound gets no credentials. The phone rejoins the home network and onRetry
                    // moves to ForceUnBindActivity.
                    if (activity != null && isSupportHardUnbind && (ybindFlag == 0) && !isUnbind) {
                        configDeviceWifi();
                        view.onRetry();
                        return;
                    }
                    targetDevice = AddDeviceInfo.getInfo().mLanDevice;
                    LanConnection connection = targetDevice.getConnection();
                    // There is one attempt. Before it, ensureWifiTarget checks that the phone is
                    // still on the hotspot; when it returns false, the failure has already been
                    // shown or the thread just exits.
                    int setWifiTry = 1;
                    boolean setSend = false;
                    while (setWifiTry > 0 && activity != null && !activity.isFinishing()) {
                        if (!ensureWifiTarget()) return;
                        setWifiTry--;
                        boolean response = connection.setDeviceWifiSyn(AddDeviceInfo.getInfo().ssid,
                                AddDeviceInfo.getInfo().wifiPsw,
                                1);
                        if (response) {
                            setSend = true;
                            break;
                        }
                    }
                    if (!setSend && activity != null && !activity.isFinishing()) {
                        view.showTitle(activity.getString(R.string.db_dev_wifi_set_failed));
                        return;
                    }
                    // The phone must be back on the home SSID before registration polling starts;
                    // otherwise the device-wifi-set failure is shown.
                    boolean configWifiSuccess = configDeviceWifi();
                    if (activity == null || activity.isFinishing()) return;
                    if (configWifiSuccess) {
                        //这里执行一次查询看看是不是扫描到了设备
                        startTimeout();
                    } else {
                        view.showTitle(activity.getString(R.string.db_dev_wifi_set_failed));
                        return;
                    }
                } else {
                    view.showTitle(activity.getString(R.string.ap_change_failed_));
                }
            }
        });
    }

    /**
     * Compares the current SSID with apSSID. If they differ, it makes up to 10 reconnects with a 4
     * s wait each, about 40 s. It returns false without a message when wifiUtil is null, and true
     * when the activity is finishing.
     */
    private boolean ensureWifiTarget() {
        boolean ensureSuccess = true;
        int ensureTry = 10;
        String wifiSSID = AddDeviceInfo.getInfo().apSSID;
        String currentWifi = NetworkUtils.getCurrentSsid(activity);
        Logger.debug("AddDoorbellWifiScanPresenter", "setWifi current wifi=" + currentWifi + ",wifiSSID=" + wifiSSID);
        boolean hasChange;
        ensureSuccess = TextUtils.equals(wifiSSID, currentWifi);
        while (!ensureSuccess && ensureTry > 0 && !activity.isFinishing()) {
            ensureTry--;
            if (wifiUtil == null) {
                return false;
            }
            hasChange = wifiUtil.connectWifi(wifiSSID, ""
                    , NetworkUtils.getSecurityType(activity, wifiSSID));
            SystemClock.sleep(4 * 1000);
            currentWifi = NetworkUtils.getCurrentSsid(activity);
            Logger.debug("AddDoorbellWifiScanPresenter", "setWifi current wifi=" + currentWifi
                    + ",hasChange=" + hasChange);
            ensureSuccess = TextUtils.equals(wifiSSID, currentWifi);
        }
        if (!activity.isFinishing() && !ensureSuccess) {
            view.showTitle(activity.getString(R.string.db_dev_change_ap_wifi_failed));
            return false;
        }
        return true;
    }


    /**
     * Makes up to 5 attempts with a 3 s wait each, about 15 s. Success needs connectWifi to return
     * true and the current SSID to equal the home SSID. It returns false when the activity is null
     * or finishing before that.
     */
    public boolean configDeviceWifi() {
        int tryConnectSuccess = 5;
        boolean success = false;
        while (activity != null && tryConnectSuccess > 0
                && !activity.isFinishing()) {
            tryConnectSuccess--;
            boolean hasChanage = wifiUtil.connectWifi(
                    AddDeviceInfo.getInfo().ssid,
                    AddDeviceInfo.getInfo().wifiPsw,
                    NetworkUtils.getSecurityType(activity, AddDeviceInfo.getInfo().ssid));
            SystemClock.sleep(3 * 1000);
            String wifi = NetworkUtils.getCurrentSsid(activity);
            Logger.debug("AddDoorbellWifiScanPresenter", "setWifi_change current wifi=" + wifi + ",hasChange=" + hasChanage);
            if (hasChanage &&
                    TextUtils.equals(wifi, AddDeviceInfo.getInfo().ssid)) {
                success = true;
                break;
            }
        }
        return success;
    }

    /**
     * running is cleared on every call. The timeout is removed only while scanning is true.
     */
    public synchronized void stopScan() {
        running = false;
        if (scanning) {
            Logger.info("scan", "stopScan");
            handler.removeCallbacks(this);//移除扫描定时器
            scanning = false;
        }
    }

    /**
     * Removes every pending callback on the handler, including the 8 s bind-success message.
     */
    public void releaseHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void run() {//扫描不到了
        stopScan();
        view.onScanTimeout();
    }

    /**
     * The LanDevice taken from AddDeviceInfo after the search, whose connection receives the home
     * Wi-Fi credentials.
     */
    private LanDevice targetDevice;
}
