/*
 * Drives the main device-list screen: it asks the platform for the device list, reacts to platform
 * results in onResponse and device-connection results in onDevResult, and pushes sorted lists to
 * the view. For devices with deviceType 2 it runs a chain of connect, getDevChnNum and
 * createDevChn, and starts the chain again from connect whenever a step does not end with the
 * value 9. The presenter is also the Runnable it posts on a main-looper handler to poll the device
 * list every 5000 ms. That poll is re-armed by device-status notifications and by a lost network,
 * and cancelled by onDetach and by a regained network. It also handles app-version checks, double
 * back-press exit and restoring a saved login.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import common.util.log.core.Logger;

import com.obravia.platform.api.bean.AppVersion;
import com.obravia.platform.api.result.GetAppNewest;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.UnbindSmartDevice;
import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ThreadPoolManager;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.DevCapParser;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.View2> implements Runnable {

    /**
     * Time of the back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    long lastBackPressTime = 0;
    /**
     * Delay before the next device-list poll.
     */
    final int refreshIntervalMs = 5000;
    /**
     * Starts true so the first onNetworkChanged call only clears it, without polling or redrawing;
     * after that every change is acted on.
     */
    boolean netErrorReported = true;

    String password;
    /**
     * Makes the first NotifyDeviceStatus skip scheduling a poll; later notifications re-arm it.
     */
    boolean firstNotify = true;

    /**
     * Posts this presenter's run on the UI thread; removeCallbacks(this) before posting keeps at
     * most one poll pending.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public MainPresenter() {

    }


    // Reads the Content-MD5 header of the given URL, upper-cased; empty on failure
    private String fetchRemoteMd5(String url) {
        // Only the response header is read; the body is never consumed, and any exception yields
        // "" so the caller treats the check as failed. It does network I/O, so it is called from
        // the thread pool.
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("GET");
            con.connect();
            String value = con.getHeaderField("Content-MD5");
            return TextUtils.isEmpty(value) ? "" : value.toUpperCase();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        return "";
    }

    public void refreshDevices() {
        // While a device is being added by AP mode the list is not fetched.
        if (!AddDeviceInfo.isAddByAp) {
            platformModule.getDeviceList();
        }
    }


    @Override
    public void onResponse(PlatResult pr) {
        PlatResult.PlatCmd cmd = pr.getCmd();
        int resultCode = pr.getResponseCode();
        if (PlatResult.PlatCmd.unbindSmartDevice == cmd) {
            if (0 == resultCode) {
                String deviceUid = ((UnbindSmartDevice) pr).getDeviceId();
                Device deviceNeedUnbind = DeviceManager.getInstance().getDevice(deviceUid);
                // The device is removed locally on a successful unbind, and the sorted remainder
                // is shown without asking the platform again.
                DeviceManager.getInstance().removeDevice(deviceNeedUnbind);
                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                Collections.sort(deviceList);
                view.showDevices(deviceList);
            }
        } else if (PlatResult.PlatCmd.bindSmartDevice == cmd) {
            if (0 == resultCode) {
                // A successful bind triggers a fresh fetch, whose result comes back through the
                // getDeviceList branch below.
                platformModule.getDeviceList();
            }
        } else if (PlatResult.PlatCmd.modifyDeviceAttr == cmd) {
            view.showCount(resultCode);
        } else if (PlatResult.PlatCmd.appGetSubDeviceList == cmd || PlatResult.PlatCmd.getPinPortStatus == cmd) {
            if (0 == resultCode) {
                List<Device> list = DeviceManager.getInstance().getDeviceList();
                view.showDevices(list);
            }
        } else if (PlatResult.PlatCmd.getDeviceList == cmd) {
            if (0 == resultCode) {


                List<Device> list = DeviceManager.getInstance().getDeviceList();
                Collections.sort(list);
                view.showDevices(list);
                for (Device device : list) {
                    Logger.log("Main","--"+device);
                    // Platform-online devices of type 2 are marked offline and their channel state
                    // reset before connect(0), so onDevResult rebuilds the state from scratch as
                    // results arrive.
                    if (device.isPlatDevOnline() && device.deviceType == 2) {
                        BaseDevice.addDevResultListener(device.deviceUid, this);
                        DeviceManager.getInstance().getDevice(device.deviceUid).setOnline(false);
                        DeviceManager.getInstance().getDevice(device.deviceUid).setCreateChn(0);
                        DeviceManager.getInstance().getDevice(device.deviceUid).getConnection().connect(0);
                    }

                    // The capability is requested only when neither a stored string of at least 2
                    // characters nor a parsed object exists; the answer is saved in onDevResult.
                    if (device.isPlatDevOnline() && (TextUtils.isEmpty(device.sDevCap) || device.sDevCap.length() < 2) && device.getDevCap() == null) {
                        BaseDevice.addDevResultListener(device.deviceUid, this);
                        device.getConnection().getDevCapability(0);
                    }
                }

            } else {
                boolean isEmpty = false;
                if (DeviceManager.getInstance().getDeviceList().size() == 0) {
                    isEmpty = true;
                }

                // Without a network and with known devices, every device is marked offline on the
                // platform so the list does not show stale online states. showLoading gets whether
                // the list is empty.
                if (!NetworkUtils.isNetworkConnected(activity) && !isEmpty) {
                    for (Device device : DeviceManager.getInstance().getDeviceList()) {
                        device.setPlatDevOnline(false);
                    }
                }
                view.showLoading(isEmpty);
            }
        } else if (PlatResult.PlatCmd.checkAppVersion == cmd) {
            if (0 == resultCode) {
                GetAppNewest checkResult = (GetAppNewest) pr;
                Logger.log("MainPresenter", "CheckAppVersionResult=" + checkResult.toString());
                final AppVersion appVersion = checkResult.getAppVersion();
                Logger.log("MainPresenter", "appVersion=" + appVersion.toString());

                UpdateInfo updateInfo = UpdateInfo.getInstance();
                updateInfo.setApkUrl(appVersion.PackageUrl);
                updateInfo.setNewVersionName(appVersion.VersionName);
                updateInfo.setNewVersionCode(appVersion.VersionNumber);
                updateInfo.setUpdateContent(appVersion.UpdateDes);

                // An update is offered only when the server's version code is strictly higher than
                // the installed one, e.g. 42 against 41.
                boolean newAppVersion = updateInfo.getNewVersionCode() > CommonUtils.getVersionCode(activity);
                final UpdateInfo info = updateInfo;
                if (newAppVersion) {
                    ThreadPoolManager.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing auto-update makes checkAutoUpdate skip further version
                            // queries.
                            info.setAutoUpdate(false);
                            info.setMd5(fetchRemoteMd5(info.getApkUrl()));
                            Logger.log("MainPresenter", "updateInfo.getMd5()=" + info.getMd5());
                            // The update screen opens only when the server sent a Content-MD5
                            // header, presumably so the download can be checked against it.
                            if (!TextUtils.isEmpty(info.getMd5())) {
                                UpdateActivity.start(activity, info);
                            }
                        }
                    });
                }
                // Called right away with the comparison result, before the background MD5 fetch
                // has finished.
                view.showRefreshing(newAppVersion);
            } else {
                Logger.log("MainPresenter", "error msg=" + ErrorMessages.getMessage(resultCode));
            }

        } else if (PlatResult.PlatCmd.NotifyDeviceStatus == cmd) {
            List<Device> list = DeviceManager.getInstance().getDeviceList();
            for (Device device : list) {
                if (device.deviceType == 2) {
                    BaseDevice.addDevResultListener(device.deviceUid, this);
                    // Connected devices whose channel value is not 9 ask for the channel number
                    // again; disconnected ones are marked offline and reconnected, and the chain
                    // continues in onDevResult.
                    if (device.isPlatDevOnline()) {
                        if (device.getConnection().isConnected()) {
                            if (device.createChn != 9)
                            {
                                device.getConnection().getDevChnNum();
                            }
                        } else {
                            device.setOnline(false);
                            device.getConnection().connect(0);
                        }

                    } else {
                        // Platform-offline devices lose their channel value, so the chain starts
                        // over when they come back.
                        DeviceManager.getInstance().getDevice(device.deviceUid).setCreateChn(0);
                    }
                }

            }
            if (list.size() != 0) {
                Collections.sort(list);
                view.appendDevices(list);
            }

            // Each later notification cancels any pending poll and schedules a new one in
            // refreshIntervalMs, which keeps the list refreshing while notifications keep
            // arriving.
            if (!firstNotify) {
                handler.removeCallbacks(this);
                handler.postDelayed(this, refreshIntervalMs);
            }
            firstNotify = false;


        } else if (PlatResult.PlatCmd.queryNewerVersion == cmd) {
            if (0 == resultCode) {
                view.showEmpty();
            }
        }
    }

    @Override
    public void onDevResult(String mDeviceUid, DevResult result) {

        DevResult.DevCmd cmd = result.getDevCmd();
        Device mCurrentDevice = DeviceManager.getInstance().getDevice(mDeviceUid);
        if (DevResult.DevCmd.getDevCapability == cmd) {
            if (result.getResponseCode() == 0 && mCurrentDevice != null) {
                // The parsed capability is stored on the device and the empty view is hidden; a
                // failed reply or an unknown uid changes nothing.
                mCurrentDevice.saveDevCap(DevCapParser.parse(mDeviceUid, (GetDevCapabilityResult) result));
                view.hideEmpty();
            }
        }

        if (mCurrentDevice != null && mCurrentDevice.deviceType == 2) {
            if (DevResult.DevCmd.connect == cmd) {
                // Connect status 0 moves the chain on to asking for the channel number; any other
                // status stops the chain until the next reconnect.
                if (((ConnectResult) result).getConnectStatus() == 0) {
                    DeviceManager.getInstance().getDevice(mDeviceUid).getConnection().getDevChnNum();
                }

            } else if (DevResult.DevCmd.getDevChnNum == cmd) {

                GetDevChnNumResult getDevChnNumResult = (GetDevChnNumResult) result;
                // A device already at 9 ignores further channel-number replies.
                if (DeviceManager.getInstance().getDevice(mDeviceUid).createChn != 9)
                {
                    if (getDevChnNumResult.getDevChnNum() == 9) {
                        // Only a reported count of 9 leads to channel creation; any other count
                        // resets the device and reconnects, which repeats the chain.
                        DeviceManager.getInstance().getDevice(mDeviceUid).getConnection().createDevChn(getDevChnNumResult.getDevChnNum());

                    } else {
                        DeviceManager.getInstance().getDevice(mDeviceUid).setOnline(false);
                        DeviceManager.getInstance().getDevice(mDeviceUid).setCreateChn(0);
                        DeviceManager.getInstance().getDevice(mDeviceUid).getConnection().connect(0);
                    }
                }

            } else if (DevResult.DevCmd.createDevChn == cmd) {
                // The response code of createDevChn is used as the new channel value; 9 shows the
                // updated list, anything else resets and reconnects.
                int DevChnNum = result.getResponseCode();
                DeviceManager.getInstance().getDevice(mDeviceUid).setCreateChn(DevChnNum);
                if (DevChnNum == 9) {

                    List<Device> list = DeviceManager.getInstance().getDeviceList();
                    view.appendDevices(list);

                } else {
                    DeviceManager.getInstance().getDevice(mDeviceUid).setOnline(false);
                    DeviceManager.getInstance().getDevice(mDeviceUid).setCreateChn(0);
                    DeviceManager.getInstance().getDevice(mDeviceUid).getConnection().connect(0);
                }
            }
        }
    }


    public void loginDevice(String deviceUid, String password) {
        this.password = password;
        // The password is kept in a field and also passed to modifyDeviceName with the uid; the
        // result arrives in onResponse.
        platformModule.modifyDeviceName(deviceUid, password);
    }

    public void resumeTasks() {
        // Clears the auto-login flag before logging out, so the next checkLoginState goes to the
        // login screen.
        SpUtils.putBoolean(SpUtils.PreferenceKey.AUTO_LOGIN, false);
        platformModule.logout(activity, false);
        onDetach();
    }

    public void pauseTasks() {
        // onDetach is also called here so no pending poll fires afterwards.
        platformModule.disconnect();
        onDetach();
    }

    public boolean onBackPressed() {
        boolean exitApp = false;
        // Example: a press at 10000 ms shows the toast; a press at 11500 ms is within 2000 ms and
        // exits, one at 12500 ms would show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            showToast(activity.getString(R.string.exit_tip));
        } else {
            // With auto-login off only the connection is dropped; with it on, the presenter logs
            // out instead.
            if (!SpUtils.getBoolean(SpUtils.PreferenceKey.AUTO_LOGIN, false)) {
                platformModule.disconnect();
            } else {
                platformModule.logout(activity, true);
            }
            exitApp = true;
        }
        return exitApp;
    }

    public void checkAutoUpdate() {
        // The flag is cleared when a newer version was found, so this runs at most until an update
        // is offered.
        if (UpdateInfo.getInstance().isAutoUpdate()) {
            platformModule.checkAppVersion("", activity.getPackageName());
        }
    }


    @Override
    public void onNetworkChanged(int type) {
        List<Device> list = DeviceManager.getInstance().getDeviceList();
        // Type -1 marks every device offline both locally and on the platform and resets the
        // channel value of type 2 devices.
        if (type == -1) {

            for (Device device : list) {
                device.setOnline(false);
                device.setPlatDevOnline(false);
                if (device.deviceType == 2) {
                    device.createChn = 0;
                }
            }
            if (!netErrorReported) {
                Logger.log("Main", "----net-11----");
                view.appendDevices(list);
                // The poll scheduled here only fetches once run sees a mobile or wifi network.
                handler.postDelayed(this, refreshIntervalMs);
            }
            netErrorReported = false;
        } else if ((type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI)) {
            if (!netErrorReported) {
                if (!AddDeviceInfo.isAddByAp) {
                    Logger.log("Main", "----net-22----");
                    // On mobile or wifi the pending poll is dropped and the list fetched at once;
                    // other types leave the flag and the poll unchanged.
                    handler.removeCallbacks(this);
                    platformModule.getDeviceList();
                }

            }
            netErrorReported = false;
        }

    }


    public void checkLoginState() {
        String userName = SpUtils.getString(SpUtils.PreferenceKey.USER_NAME, "");
        String password = SpUtils.getString(SpUtils.PreferenceKey.PASSWORD, "");
        String loginTime = SpUtils.getString(SpUtils.PreferenceKey.LOGIN_TIME, "");
        String platAccount = SpUtils.getString(SpUtils.PreferenceKey.PLAT_ACCOUNT, "");
        // Auto-login needs the flag plus a stored user name, password and login time; otherwise
        // the login screen replaces this one.
        if (SpUtils.getBoolean(SpUtils.PreferenceKey.AUTO_LOGIN, false) &&
                !TextUtils.isEmpty(userName) &&
                !TextUtils.isEmpty(password) &&
                !TextUtils.isEmpty(loginTime)) {  //检测是否退出登录
            // The stored user name is encrypted with a key derived from the saved login time, so
            // the time must be a number string.
            String decrypt = CryptoUtils.decrypt(userName, CryptoUtils.generateKey(Long.parseLong(loginTime)));
            // Detaching first drops any pending poll before the new login starts.
            onDetach();
            platformModule.login(decrypt, password, platAccount, false);
        } else {
            Intent start = new Intent(activity, LoginActivityCM.class);
            activity.startActivity(start);
            activity.finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the pending poll so run does not fire after the view is gone.
        handler.removeCallbacks(this);

    }

    @Override
    public void run() {
        // Fetches only on mobile or wifi and outside AP adding; run does not reschedule itself,
        // the next poll comes from a status notification or a lost network.
        int network = NetworkUtils.getNetworkType(activity);
        if ((network == ConnectivityManager.TYPE_MOBILE || network == ConnectivityManager.TYPE_WIFI) && !AddDeviceInfo.isAddByAp) {
            platformModule.getDeviceList();
        }
    }
}
