package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * The device's cloud packages, as PackageOrderActivity.start opens them.
 */
public class PackageOrderActivityCM extends PackageOrderActivity {
}
