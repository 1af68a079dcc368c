/*
 * Listens for Wi-Fi and connectivity broadcasts and, once a network is connected, posts
 * MessageEvent.NotifyNet(1) on the default EventBus. Two separate checks can produce that post: a
 * connected network-state change, or a connectivity change on Wi-Fi or mobile that is connected
 * and available. The Wi-Fi on/off state is only logged. Each intent carries one action, so a
 * single broadcast posts the event at most once.
 */
package com.zaldefen.ulifeplus.receiver;

import common.util.log.core.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.zaldefen.ulifeplus.events.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 网络状态改变时的广播
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Log tag; it is protected, so a subclass can replace it.
     */
    protected String tag = "NetBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(tag, "onReceive >>> intent.getAction()=" + intent.getAction());
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // wifi state 有变化
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Logger.debug(tag, "wifiState:" + wifiState);
            // The state comes from the extra with a default of 0 when it is absent. No branch
            // changes any state or posts an event.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    // Wifi已经关闭
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    // wifi正在被关闭
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    // wifi已经开启
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    // wifi正在被开启
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    // 未知状态
                    break;
                default:
                    break;
            }
        }

        // This action carries a NetworkInfo extra. A missing extra is skipped, and any state other
        // than CONNECTED posts nothing.
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // 网络连接状态Info有变化
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                //获取联网状态的NetworkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    EventBus.getDefault().post(new MessageEvent.NotifyNet(1));
                }
            }
        }

        // This check is stricter than the one above. The network must be connected and report
        // itself available, and its type must be Wi-Fi or mobile, so other network types post
        // nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    EventBus.getDefault().post(new MessageEvent.NotifyNet(1));
                }
            }
        }
    }
}
