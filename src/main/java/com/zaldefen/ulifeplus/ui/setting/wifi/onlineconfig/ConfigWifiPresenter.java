/*
 * Fetches the Wi-Fi networks visible to the device named by deviceId and sends a chosen network's
 * credentials to it. requestWifiList and setWifiInfo each show the loading indicator and send a
 * command over the device connection. The reply arrives in onDevResult, which hides the indicator
 * and branches on the command and the response code. A list reply has its empty SSIDs removed, is
 * sorted by signal and copied into wifiList, then goes to the view. A reply to the credentials
 * command shows a toast and opens MainActivityCM whether it succeeded or failed.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevWifiInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevWifiListResult;
import common.util.log.core.Logger;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ConfigWifiPresenter extends BasePresenter<ConfigWifiContract.WifiListView> {
    /**
     * Reused across replies: it is cleared and refilled rather than reassigned, so the view always
     * receives the same list object.
     */
    private List<DevWifiInfo> wifiList = new ArrayList<>();

    public void requestWifiList() {
        showLoading();
        // The reply comes later through onDevResult, and loading stays visible until then.
        DeviceManager.getInstance().getDevice(deviceId).getConnection().getDevWifiList(0);
    }

    @Override
    public void onResponse(PlatResult apiResult) {

    }

    @Override
    public void onDevResult(String s, DevResult devResult) {
        // Runs first for every reply, so the indicator from either request is cleared even when
        // the command is not handled below.
        hideLoading();
        Logger.debug("ConfigWifiPresenter", "onDevEvent >>> s=" + s + " >>> devResult.toString()=" + devResult.toString());
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int errorCode = devResult.getResponseCode();
        if (errorCode == 0) {
            if (devCmd == DevResult.DevCmd.getDevWifiList) {
                GetDevWifiListResult getDevWifiListResult = (GetDevWifiListResult) devResult;
                List<DevWifiInfo> newWifiList = getDevWifiListResult.getDevWifiInfoList();
                Iterator<DevWifiInfo> iterator = newWifiList.iterator();
                while (iterator.hasNext()){
                    // Removing through the iterator edits the reply's list in place without a
                    // ConcurrentModificationException; entries with a null or empty SSID are
                    // dropped.
                    if (TextUtils.isEmpty(iterator.next().ssid)){
                        iterator.remove();
                    }
                }
                if (newWifiList.size() > 1) {
                    // strongest signal first
                    Collections.sort(newWifiList, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareBySignal((DevWifiInfo) o1, (DevWifiInfo) o2);
                        }

                        public int compareBySignal(DevWifiInfo lhs, DevWifiInfo rhs) {
                            // Returning 1 when lhs is weaker puts higher values first, so signals
                            // -70, -40, -55 become -40, -55, -70.
                            if (lhs.signal < rhs.signal) {
                                return 1;
                            } else if (lhs.signal > rhs.signal) {
                                return -1;
                            } else {
                                return 0;
                            }
                        }
                    });
                }
                // The list held by this presenter is replaced by the new results.
                wifiList.clear();
                wifiList.addAll(newWifiList);
                ((ConfigWifiContract.WifiListView) view).showWifiList(wifiList);
            } else if (devCmd == DevResult.DevCmd.setWifiInfo) {
                ToastUtils.showToastWithIcon(context, R.drawable.ic_set_success, context.getString(R.string.set_success), R.dimen.w_22px);
                openActivity(MainActivityCM.class);
            }
        } else {
            if (devCmd == DevResult.DevCmd.getDevWifiList) {
                ToastUtils.showToastWithIcon(context, R.drawable.ic_set_failed, context.getString(R.string.request_info_failed), R.dimen.w_22px);
            } else if (devCmd == DevResult.DevCmd.setWifiInfo) {
                ToastUtils.showToastWithIcon(context, R.drawable.ic_set_failed, context.getString(R.string.set_failed), R.dimen.w_22px);
                openActivity(MainActivityCM.class);
            }
            // Runs for any non-zero code, including commands that get no toast above, so the error
            // text appears in addition to any toast.
            String errorStr = ErrorMessages.getMessage(errorCode);
            showMessage(errorStr);
        }
    }

    public void setWifiInfo(String SSID, String password) {
        showLoading();
        // The reply comes back through onDevResult with the setWifiInfo command.
        DeviceManager.getInstance().getDevice(deviceId).getConnection().setDevWifiInfo(0, SSID, password, 0, 0);
    }
}
