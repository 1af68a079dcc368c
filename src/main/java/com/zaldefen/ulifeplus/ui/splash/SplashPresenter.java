/*
 * Drives start-up. requestBsAddress calls platformModule.getBsAddress, and onResponse dispatches
 * each reply by command. A successful address leads to checkVersion, which picks the guide or
 * autoLogin. A successful login opens the main screen, or, when the screen was launched with both
 * the jump flag and a push message, fetches the device list and opens cloud playback for that
 * message. jumpToBackPlay and pushMessage are written by the activity's handleIntent.
 * bsAddressReady is set only by checkVersion and read by autoLogin.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.text.TextUtils;

import com.obravia.platform.api.bean.DeviceInfo;
import com.obravia.platform.api.result.GetUserDeviceList;
import com.obravia.platform.api.result.Login;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.SpUtils;

import common.util.log.core.Logger;

import java.util.List;

public class SplashPresenter extends BasePresenter<SplashContract.View2> {

    /**
     * Playback is reached only when this is true and pushMessage is non-null. Otherwise, a
     * successful login goes to the main screen.
     */
    protected boolean jumpToBackPlay = false;
    protected PushMessage pushMessage;// to be used with JumpToBackplay;

    public void requestBsAddress() {
        // BSAddress请求
        platformModule.getBsAddress();
    }


    @Override
    public void onResponse(PlatResult result) {

        PlatResult.PlatCmd cmd = result.getCmd();
        int errorCode = result.getResponseCode();
        // Only address, login and device-list responses are handled, and any other command is
        // ignored.
        if (PlatResult.PlatCmd.appGetBSAddress == cmd) {
            if (errorCode == 0) {
                //请求成功
                checkVersion(true);
            } else {
                //请求失败
                showError(ErrorMessages.getMessage(errorCode));
                // Shows the error text, then lets the view navigate (to login, or to the privacy
                // page in the CM variant).
                view.showError(errorCode);
            }
        } else if (PlatResult.PlatCmd.login == cmd) {
            if (errorCode == 0) {
                Login loginResult = (Login) result;
                // The token is saved before any navigation, on both the main-screen path and the
                // playback path.
                SpUtils.putString("loginToken", loginResult.userToken);

                if (!jumpToBackPlay || pushMessage == null) {
                    hideLoading();
                    openActivityAndFinish(MainActivityCM.class);
                } else {
                    //查询设备列表=》列表中指定设备SN的防区Channel=》播放视频
                    platformModule.getDeviceList();
                }

            } else {
                hideLoading();
                view.showError(errorCode);
            }
        } else if (PlatResult.PlatCmd.getDeviceList == cmd) {
            // Device-list replies that arrive outside the playback path are ignored.
            if (!jumpToBackPlay || pushMessage == null) {
                return;
            }
            if (errorCode == 0) {
                GetUserDeviceList resp = (GetUserDeviceList) result;
                List<DeviceInfo> list = resp.getDeviceList();

                // The converted list is stored in DeviceManager before any next screen is opened.
                DeviceManager.getInstance().setDeviceList(CommonUtils.toDeviceList(list));

                // App type 20 goes to the main screen instead of playback, even with a push
                // message.
                if (20 == UlifeplusApp.appType) {
                    openActivityAndFinish(MainActivityCM.class);
                } else {
                    PushMessage msg = pushMessage;
                    // The last argument is 7 plus tsDisplay divided by 1000 with truncation. For
                    // example, tsDisplay 12,345 gives 12 + 7 = 19.
                    CloudPlayActivityCM.start(activity, msg.uid, msg.channel, 2,
                            0, false, false, 7L + (msg.tsDisplay / 1000L));
                }
                activity.finish();
            } else {
                hideLoading();
                view.showError(errorCode);
            }
        }


    }

    @Override
    public void onDevResult(String sn, DevResult result) {

    }

    /**
     * Copied from checkVersion's argument. autoLogin will not log in while it is false.
     */
    boolean bsAddressReady;

    public void checkVersion(boolean bsAddressReady) {
        int currentVersionCode = CommonUtils.getVersionCode(activity);
        // The default of -1 means that, when no version code has been stored, it differs from the
        // current one and the guide is shown.
        int lastVersionCode = SpUtils.getInt(SpUtils.PreferenceKey.VERSION_CODE, -1);
        Logger.debug("SplashPresenter", "versionCode=" + currentVersionCode);
        Logger.debug("SplashPresenter", "savedVersionCode=" + lastVersionCode);
        this.bsAddressReady = bsAddressReady;

        //新版本安装成功，没有跳转过引导页面，这里跳转到引导页面
        if (currentVersionCode != lastVersionCode) {
            view.showUserGuide();
        } else {
            autoLogin();
        }
    }

    public void autoLogin() {
        // All three of password, account and login time must be non-empty. An empty area code is
        // still sent.
        String sp = SpUtils.getString(SpUtils.PreferenceKey.PASSWORD, "");
        String userName = SpUtils.getString(SpUtils.PreferenceKey.ACCOUNT, "");
        String key = SpUtils.getString(SpUtils.PreferenceKey.LOGIN_TIME, "");
        String areaCode = SpUtils.getString(SpUtils.PreferenceKey.AREA_ID, "");
        boolean isAutoLogin = SpUtils.getBoolean(SpUtils.PreferenceKey.AUTO_LOGIN, false);
        if (isAutoLogin && bsAddressReady && !(TextUtils.isEmpty(sp) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(key))) {
            // The account name is decrypted with a key derived from the stored login time parsed
            // as a long. A non-numeric value makes Long.parseLong throw NumberFormatException. The
            // password is sent as stored.
            String account = CryptoUtils.decrypt(userName, CryptoUtils.generateKey(Long.parseLong(key)));
            // The loading indicator shown here is hidden in onResponse when login fails, when it
            // succeeds without playback, or when the device-list request fails.
            showLoading();
            platformModule.login(account, sp, areaCode, false);
        } else {
            view.showLogin();
        }
    }
}
