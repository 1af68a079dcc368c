package com.obravia.platform.device.util;

import android.util.Log;

/**
 * The SDK's logger. log and debug write only while debugEnabled is set; error always writes.
 */
public class DevLog {
    public static boolean debugEnabled;

    public static void log(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
