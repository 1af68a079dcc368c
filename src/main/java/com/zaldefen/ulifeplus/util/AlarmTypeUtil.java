/*
 * Looks up the text for an alarm type number by building a resource name at runtime, falling back
 * to alarm_type_unknown.
 */
package com.zaldefen.ulifeplus.util;

import android.content.Context;

import com.targa.silvercrest.wifi.doorbell.R;

public class AlarmTypeUtil {

    /** String alarm_type_<type>, else alarm_type_unknown. */
    public static String getAlarmTypeDesc(Context context, int alarmType) {
        // getIdentifier returns 0 when no string has that name, e.g. type 7 with no alarm_type_7
        // string.
        int id = context.getResources().getIdentifier("alarm_type_" + alarmType, "string", context.getPackageName());
        return context.getString(id != 0 ? id : R.string.alarm_type_unknown);
    }
}
