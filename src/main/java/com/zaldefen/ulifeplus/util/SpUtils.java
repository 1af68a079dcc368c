/*
 * Stores settings in the private "ulifeplus" SharedPreferences file, opened through the
 * application instance on each call. PreferenceKey and Key only name keys, and several constants
 * hold the same string, so writing through one overwrites the others. The typed setters apply
 * edits asynchronously, and put and get choose the typed call from the runtime type of the value
 * or default.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * The app's one preferences file. Constants that name the same setting share one value.
 */
public class SpUtils {

    public static class PreferenceKey {
        /** The account, encrypted with the key of LOGIN_TIME. */
        public static final String ACCOUNT = "account";
        /**
         * USER_NAME and UID both read and write "account", the same entry as ACCOUNT.
         */
        public static final String USER_NAME = ACCOUNT;
        public static final String UID = ACCOUNT;
        public static final String PASSWORD = "password";
        public static final String USER_ID = "user_id";
        /**
         * PLAT_ACCOUNT is the "user_id" entry too.
         */
        public static final String PLAT_ACCOUNT = USER_ID;
        public static final String LOGIN_TIME = "login_time";
        public static final String REMEMBER_PASSWORD = "remember_password";
        public static final String AUTO_LOGIN = "auto_login";
        public static final String KEY_AUTO_LOGIN = AUTO_LOGIN;
        public static final String IS_LOGIN = "is_login";
        public static final String AREA_ID = "area_id";
        public static final String SERVER_TYPE = "server_type";
        public static final String VERSION_CODE = "version_code";
        public static final String DOWNLOAD_DIR = "download_dir";
        public static final String FULL_DUPLEX = "full_duplex";
        public static final String LAST_PUSH_ID = "last_push_id";
        public static final String PUSH_ENABLED = "push_enabled";
    }

    /** Names used at sign-up and by the saved-account login; they alias PreferenceKey. */
    public static class Key {
        public static final String ACCOUNT_INFO = PreferenceKey.ACCOUNT;
        public static final String USER_NAME = PreferenceKey.ACCOUNT;
        public static final String PASSWORD = PreferenceKey.PASSWORD;
        /**
         * Sign-up time and login time share the "login_time" entry, so only the later of the two
         * is kept.
         */
        public static final String LAST_SIGN_UP_TIME = PreferenceKey.LOGIN_TIME;
        public static final String LAST_LOGIN_TIME = PreferenceKey.LOGIN_TIME;
        public static final String REMEMBER_PASSWORD = PreferenceKey.REMEMBER_PASSWORD;
        public static final String REMEMBER = PreferenceKey.REMEMBER_PASSWORD;
        public static final String AUTO_LOGIN = PreferenceKey.AUTO_LOGIN;
        /**
         * BS_TOKEN is stored in the "user_id" entry, shared with PreferenceKey.USER_ID and
         * PLAT_ACCOUNT.
         */
        public static final String BS_TOKEN = PreferenceKey.USER_ID;
    }

    private static SharedPreferences sp() {
        return UlifeplusApp.instance.getSharedPreferences("ulifeplus", Context.MODE_PRIVATE);
    }

    /** Joins the parts with "_". */
    public static String buildKey(String... parts) {
        // buildKey("device", "uid") gives device_uid. An empty first part adds no separator, so
        // buildKey("", "x") gives x, and no parts give an empty string.
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append('_');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is visible to reads at once.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** Stores a String, Boolean or Integer; other values are stored as their text. */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else {
            // A null value goes through putString, which removes the key. A Long such as 5L is
            // stored as the text "5".
            putString(key, value == null ? null : value.toString());
        }
    }

    /** Reads the value with the type of def (String, Boolean or Integer). */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value;
        if (def instanceof Boolean) {
            value = getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = getInt(key, (Integer) def);
        } else {
            // A null default takes this branch and reads a String. A default of any other type,
            // such as a Long, fails this cast with ClassCastException. Reading a key stored with a
            // different type also throws ClassCastException.
            value = getString(key, (String) def);
        }
        return (T) value;
    }
}
