package com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig;

/**
 * The screen ConfigWifiActivity.start opens.
 */
public class ConfigWifiActivityCM extends ConfigWifiActivity {
}
