package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * The package list that CloudPackageActivity.start opens.
 */
public class CloudPackageActivityCM extends CloudPackageActivity {
}
