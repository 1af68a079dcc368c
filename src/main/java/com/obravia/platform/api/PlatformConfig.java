package com.obravia.platform.api;

import android.content.Context;

import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.util.DevLog;

/**
 * 平台配置类
 */
public class PlatformConfig {
    private static Context appContext;
    private static int mode;
    private static boolean logEnabled;

    public static Context getContext() {
        return appContext;
    }


    /**
     * 使用加密模式2初始化，不带平台服务参数
     *
     * @param context    调用sdk 的Context
     * @param serverMode 运行模式，0－仅初始化设备库，1－初始化设备库并启动平台服务
     * @param sessionId  会话ID
     * @param devTimeout 设备超时设置
     * @param gwTimeout  服务器超时设置
     * @param enable     是否打开日志
     */
    public static void init(Context context, int serverMode, int sessionId, int devTimeout, int gwTimeout, boolean enable) {
        // Fixes encryption mode 2 and passes no service parameter, so mode 1 starts the platform
        // service with null.
        initFull(context, serverMode, sessionId, devTimeout, gwTimeout, enable, 2, null);
    }


    /**
     * @param context           调用sdk 的Context
     * @param serverMode        运行模式，0－仅初始化设备库，1－初始化设备库并启动平台服务
     * @param sessionId         会话ID
     * @param devTimeout        设备超时设置
     * @param gwTimeout         服务器超时设置
     * @param enable            是否打开日志
     * @param encryptMode       平台加密模式
     * @param platformSvrParam  平台服务参数，启动平台服务时传入
     */
    public static void initFull(Context context, int serverMode, int sessionId, int devTimeout, int gwTimeout, boolean enable,
                         int encryptMode, String platformSvrParam) {
        appContext = context;
        mode = serverMode;
        logEnabled = enable;
        // Modes 0 and 1 set up the device library the same way; 1 also starts the platform
        // service. Any other mode only stores the context and flags.
        if(mode == 0) {
            BaseDevice.init(appContext, 0, sessionId, devTimeout, gwTimeout, enable, encryptMode);
        } else if (1 == mode) {
            BaseDevice.init(appContext, 0, sessionId, devTimeout, gwTimeout, enable, encryptMode);

            ServiceStarter.start(context, platformSvrParam);
        }
    }

    /**
     * 设置SDK及底层库的调试日志开关
     */
    public static void setDebug(boolean isDebug) {
        // Switches the Java log flag and the native library's logging together.
        DevLog.debugEnabled = isDebug;
        DevSession.NativeDebugEnable(isDebug);
    }
}
