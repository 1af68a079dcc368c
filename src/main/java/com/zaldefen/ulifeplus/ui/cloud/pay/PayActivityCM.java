package com.zaldefen.ulifeplus.ui.cloud.pay;

/**
 * @注释: 支付
 */

public class PayActivityCM extends PayNavigator {
}
