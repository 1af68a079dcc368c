package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Google push: available when Google Play services is installed, initialized once a token exists.
 */
public class PushHelper {

    private static boolean initialized;

    public static boolean isPushInitialized() {
        return initialized;
    }

    public static boolean isPushAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void initPush(Activity activity) {
        initialized = !TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken());
    }

    /** Retries the setup when the user comes back from fixing Play services. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!initialized && resultCode == Activity.RESULT_OK && isPushAvailable(activity)) {
            initPush(activity);
        }
    }
}
