/*
 * Declares the view callback through which the presenter delivers its filtered, sorted Wi-Fi list.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

import com.obravia.platform.device.domain.DevWifiInfo;

import java.util.List;

public class ConfigWifiContract {
    interface WifiListView{
        void showWifiList(List<DevWifiInfo> wifiList);
    }
}
