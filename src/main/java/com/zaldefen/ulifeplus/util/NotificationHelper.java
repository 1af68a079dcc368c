/*
 * Shows and clears alarm notifications for push messages. showNotification makes sure the
 * high-importance "alarm" channel exists, builds the text from the alarm type and count, and posts
 * the notification under tag uid with the given id. It also remembers that id per uid, so
 * clearNotification can later cancel by the same tag and id. All state sits in the one
 * synchronized singleton.
 */
package com.zaldefen.ulifeplus.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.receiver.UlifePushMsgBroadReceiver;

import java.util.HashMap;
import java.util.Map;

/**
 * Alarm notifications, tagged with the device uid. A click or a swipe-away is broadcast to
 * UlifePushMsgBroadReceiver with EXTRA_PUSH_MSG and NOTIFY_TAG.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "alarm";
    private static NotificationHelper instance;

    /** uid -> id of its shown notification */
    private final Map<String, Integer> notifyIds = new HashMap<>();

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    public synchronized void showNotification(Context context, PushMessage msg, int count, int notifyId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists keeps the single channel, so repeating this
            // on each call is allowed.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_alarm), NotificationManager.IMPORTANCE_HIGH));
        }
        String text = AlarmTypeUtil.getAlarmTypeDesc(context, msg.alarmType);
        if (count > 1) {
            // With count 3, the text becomes the count string for 3, a space, then the alarm
            // description. A count of 1 or less shows the description alone.
            text = context.getString(R.string.notification_alarm_count, count) + " " + text;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(TextUtils.isEmpty(msg.name) ? msg.uid : msg.name)
                .setContentText(text)
                .setWhen(msg.tsDisplay)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(broadcast(context, "com.zaldefen.pushmsg.notify.clicked", msg, notifyId))
                .setDeleteIntent(broadcast(context, "com.zaldefen.pushmsg.notify.deleted", msg, notifyId));
        nm.notify(msg.uid, notifyId, builder.build());
        notifyIds.put(msg.uid, notifyId);
    }

    /** With notifyId 0, clears the last notification shown for the uid. */
    public synchronized void clearNotification(String uid, int notifyId) {
        Integer shown = notifyIds.remove(uid);
        // notifyId 0 means the id last shown for this uid: if the uid was shown with 7,
        // clearNotification(uid, 0) cancels 7. The map entry is removed either way, and with no
        // entry the id stays 0.
        int id = notifyId == 0 && shown != null ? shown : notifyId;
        NotificationManager nm = (NotificationManager) UlifeplusApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(uid, id);
    }

    private static PendingIntent broadcast(Context context, String action, PushMessage msg, int notifyId) {
        Intent intent = new Intent(action);
        intent.setClass(context, UlifePushMsgBroadReceiver.class);
        intent.putExtra("EXTRA_PUSH_MSG", msg);
        intent.putExtra("NOTIFY_TAG", msg.uid);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        // notifyId is the request code, so each id gets its own PendingIntent. The click and
        // delete intents differ by action and stay separate. FLAG_UPDATE_CURRENT replaces the
        // extras of an earlier intent with the same id and action.
        return PendingIntent.getBroadcast(context, notifyId, intent, flags);
    }
}
