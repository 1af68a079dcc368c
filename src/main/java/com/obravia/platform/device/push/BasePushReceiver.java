/*
 * Checks each broadcast's action and copies the PushMessage extra's fields onto a new
 * DevAlarmInfo, then passes it to the subclass's onAlarmReceived.
 */
package com.obravia.platform.device.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obravia.platform.device.alarm.DevAlarmInfo;
import com.obravia.platform.device.bean.PushMessage;

/**
 * Turns the platform's push broadcast (action "com.zaldefen.pushmsg.action", extra
 * "EXTRA_PUSH_MSG" = PushMessage) into a DevAlarmInfo for onAlarmReceived.
 */
public abstract class BasePushReceiver extends BroadcastReceiver {

    public abstract void onAlarmReceived(Context context, DevAlarmInfo devAlarmInfo);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the literal also rejects an intent without an action.
        if (!"com.zaldefen.pushmsg.action".equals(intent.getAction())) {
            return;
        }
        PushMessage push = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
        // A broadcast without the extra never reaches onAlarmReceived.
        if (push != null) {
            DevAlarmInfo info = new DevAlarmInfo();
            info.deviceId = push.deviceId;
            info.alarmType = push.type;
            info.alarmTime = push.time;
            // The message text becomes the alarm's url, and showTitle and phoneType are not
            // carried over.
            info.url = push.msg;
            info.channel = push.channel;
            onAlarmReceived(context, info);
        }
    }
}
