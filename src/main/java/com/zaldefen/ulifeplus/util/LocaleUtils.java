/*
 * Reads and sets the locale of the app's resources. applyLanguage takes the tag saved in AppConfig
 * and pushes it into the activity's configuration through applyLocale, and getLocale reads the
 * locale from the application's resources.
 */
package com.zaldefen.ulifeplus.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zaldefen.ulifeplus.UlifeplusApp;

import java.util.Locale;

public class LocaleUtils {

    /** The locale the app's resources use. */
    public static Locale getLocale() {
        return UlifeplusApp.instance.getResources().getConfiguration().locale;
    }

    /** Applies the locale chosen in AppConfig, if any, to the activity. */
    public static void applyLanguage(Activity activity) {
        String tag = AppConfig.getInstance().locale;
        if (!TextUtils.isEmpty(tag)) {
            // The activity's own Configuration object is changed in place and then written back.
            // An empty tag leaves the system locale as it is.
            applyLocale(activity, activity.getResources().getConfiguration(), Locale.forLanguageTag(tag),
                    activity.getResources().getDisplayMetrics());
        }
    }

    public static void applyLocale(Context context, Configuration config, Locale locale, DisplayMetrics dm) {
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, dm);
    }

    /** True unless the system language is Chinese. */
    public static boolean isOverseasLocale() {
        // Compares only language codes, so both zh-CN and zh-TW count as not overseas.
        return !Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static String toTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
