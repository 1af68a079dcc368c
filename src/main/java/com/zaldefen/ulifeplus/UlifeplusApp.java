package com.zaldefen.ulifeplus;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.icare.echo.EchoProcessor;
import com.obravia.platform.api.ServerRegistry;
import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.receiver.NetBroadcastReceiver;
import com.zaldefen.ulifeplus.util.AppConfig;
import com.zaldefen.ulifeplus.util.SpUtils;

public class UlifeplusApp extends Application {

    public static UlifeplusApp instance;

    /** Compared with 20 (and 9) to pick the product variant. */
    public static int appType;
    public static AppConfig appConfig;
    public static int connMode;
    /** Stream cache of the decoder; the same size as BasePlayer.restartCache uses. */
    public static int cacheSize = 200;
    /** The update dialog of the play screen shows once per process. */
    public static boolean needUpdatePrompt;

    /** The logged-in user; null when logged out. */
    public UserInfo userInfo;
    public boolean chineseMode;
    public Object audioEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appType = getResources().getInteger(R.integer.user_type);
        appConfig = AppConfig.getInstance();
        // The servers chosen on the login screen; ServerRegistry reads serverMode when first built.
        ServerRegistry.serverMode = SpUtils.getInt("SP_SERVER_TYPE", ServerRegistry.serverMode);
        needUpdatePrompt = true;
        audioEngine = EchoProcessor.getInstance();
        // Since API 24 a manifest entry no longer receives CONNECTIVITY_ACTION.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(new NetBroadcastReceiver(), filter);
    }
}
