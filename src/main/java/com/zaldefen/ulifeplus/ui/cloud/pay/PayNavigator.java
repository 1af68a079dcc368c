/*
 * Opens PayActivityCM for a device and package. The paid variant carries gift counts and the free
 * variant carries a flag.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

/**
 * @注释:支付
 */

public class PayNavigator {
    public static void launchPay(Activity goalAty, final String deviceId, PackageInfo packageInfo, int gift, int giftNum) {
        Intent intent = new Intent(goalAty, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        // PayActivityCM reads this back with getSerializableExtra, so PackageInfo travels as a
        // Serializable.
        intent.putExtra("PACKAGEINFO", packageInfo);
        // gift goes under PACKAGECOUNT and giftNum under MULTIPLY. PayActivityCM's handleIntent
        // reads neither of them.
        intent.putExtra("PACKAGECOUNT", gift);
        intent.putExtra("MULTIPLY",giftNum);
        goalAty.startActivity(intent);
    }

    public static void launchFreePay(Activity goalAty, String deviceId, PackageInfo packageInfo, boolean isFree) {
        Intent intent = new Intent(goalAty, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", packageInfo);
        intent.putExtra("ISFREE", isFree);
        goalAty.startActivity(intent);
    }
}
