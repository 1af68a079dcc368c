/*
 * Creates the instance on first use and stores the application context; any context passed on
 * later calls is ignored.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;

/**
 * One per process, holding the application context.
 */
public class DeviceHelper {

    private static DeviceHelper instance;
    private final Context context;

    private DeviceHelper(Context context) {
        // Storing the application context rather than the given one keeps an Activity from being
        // held for the life of the process.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceHelper(context);
        }
        return instance;
    }
}
