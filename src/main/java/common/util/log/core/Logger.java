/*
 * Forwards messages to android.util.Log at verbose, debug, info or error level. The tag is either
 * given on its own or taken as the first of a list of values, and the remaining values are joined
 * with single spaces.
 */
package common.util.log.core;

import android.util.Log;

/**
 * The app's log: the tag first, then the message.
 */
public class Logger {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** values[0] is the tag; the rest make the message. */
    public static void log(Object... values) {
        Log.v(tag(values), message(values));
    }

    public static void error(Object... values) {
        Log.e(tag(values), message(values));
    }

    private static String tag(Object[] values) {
        return values.length > 0 ? String.valueOf(values[0]) : "";
    }

    private static String message(Object[] values) {
        StringBuilder sb = new StringBuilder();
        // Starting at 1 skips the tag. log("T", 1, "a") logs "1 a" under tag T, and a call with
        // only a tag logs an empty message.
        for (int i = 1; i < values.length; i++) {
            if (i > 1) {
                sb.append(' ');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
