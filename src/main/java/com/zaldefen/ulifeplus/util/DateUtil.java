package com.zaldefen.ulifeplus.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** Null when the text does not fit the format. */
    public static Date parse(String date, SimpleDateFormat format) {
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, SimpleDateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /** Epoch seconds as "yyyy-MM-dd HH:mm:ss" local time. */
    public static String format(long seconds) {
        return format(new Date(seconds * 1000L), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }

    /** Epoch ms of the date in the pattern, 0 when it does not fit. */
    public static long parseToMillis(String pattern, String date) {
        Date d = parse(date, new SimpleDateFormat(pattern));
        return d == null ? 0 : d.getTime();
    }
}
