package com.zaldefen.ulifeplus.common;

import java.util.HashMap;
import java.util.Map;

public class AppConstants {

    /** Intent extra: the password was changed, so the login screen says so. */
    public static final String PASSWORD_CHANGED_EXTRA = "EXTRA_PASSWORD_CHANGED";

    /** account -> ms of its last verify-code request */
    public static Map<String, Long> verifyCodeSendTimes = new HashMap<>();

    /** The low-battery notice shows once per process. */
    public static boolean showBatteryLowNotice = true;
}
