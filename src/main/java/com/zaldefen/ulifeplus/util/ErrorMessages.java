/*
 * Builds a resource name from a prefix and the absolute code, resolves it by name at runtime, and
 * falls back to error_code_unknown. Record failures fall back to that same unknown string.
 * getMessage appends the code only in that fallback case.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * Result code to message: string error_code_<|code|> (record failures: record_error_code_<|code|>),
 * else error_code_unknown.
 */
public class ErrorMessages {

    public static String getMessage(int code) {
        int res = getErrorRes(code);
        String msg = UlifeplusApp.instance.getString(res);
        // The appended code keeps its sign, e.g. code -1234 with no error_code_1234 string gives
        // the unknown text plus " (-1234)".
        return res == R.string.error_code_unknown ? msg + " (" + code + ")" : msg;
    }

    public static int getErrorRes(int code) {
        return lookup("error_code_", code);
    }

    public static int getRecordErrorRes(int code) {
        return lookup("record_error_code_", code);
    }

    private static int lookup(String prefix, int code) {
        Context context = UlifeplusApp.instance;
        // Math.abs lets -5 and 5 share error_code_5; for Integer.MIN_VALUE it stays negative, the
        // name "error_code_-2147483648" finds nothing, and the unknown string is used.
        int id = context.getResources().getIdentifier(prefix + Math.abs(code), "string", context.getPackageName());
        return id != 0 ? id : R.string.error_code_unknown;
    }
}
