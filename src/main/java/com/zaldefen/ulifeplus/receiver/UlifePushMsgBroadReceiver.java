/*
 * Receives device alarms through BasePushReceiver and also handles three notification actions. For
 * each alarm from a bound device with pushes enabled, onAlarmReceived builds a PushMessage, stores
 * it through DataManager, posts MessageEvent.NotifyInfo, and shows a notification. An alarm of
 * type 30 instead unbinds the device. onReceive routes a clicked notification to a screen chosen
 * by the alarm type and the app settings, and keeps a 10-second repeating alarm that also sends
 * heartbeat broadcasts. Every other action goes to the base class. The static pushCounts map
 * connects the two paths: alarms increment a counter, and clicks or deletions clear it.
 */
package com.zaldefen.ulifeplus.receiver;

import common.util.log.core.Logger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.obravia.platform.api.push.PushChannel;
import com.obravia.platform.device.alarm.DevAlarmInfo;
import com.obravia.platform.device.push.BasePushReceiver;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.events.MessageEvent;
import com.zaldefen.ulifeplus.ui.cloud.pay.PackageOrderActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.notification.IotPushActivity;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.NotificationHelper;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.zaldefen.ulifeplus.util.SpUtils.PreferenceKey;
import com.targa.silvercrest.wifi.doorbell.R;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UlifePushMsgBroadReceiver extends BasePushReceiver {
    /**
     * Keyed by device uid when incremented, and removed by the NOTIFY_TAG extra of a click or
     * delete. The value is the number of notifications shown for that key since it was last
     * cleared.
     */
    public static Map<String, Integer> pushCounts = new HashMap<>();

    @Override
    public void onAlarmReceived(Context context, DevAlarmInfo devAlarmInfo) {
        Logger.debug("devAlarmInfo", "devAlarmInfo=" + devAlarmInfo.toString());
        // With no stored preference, pushes count as enabled.
        boolean pushToggle = SpUtils.getBoolean(PreferenceKey.PUSH_ENABLED, true);
        boolean isBound = DeviceManager.isDeviceBound(devAlarmInfo.deviceId);
        SpUtils.getString(PreferenceKey.LAST_PUSH_ID, null);
        // OVERSEAS_PUSH alarms pass only for users for whom CommonUtils.isEnUrlUser() is true;
        // every other channel passes on the toggle and the binding alone.
        if (pushToggle && isBound && (devAlarmInfo.pushChannel != PushChannel.OVERSEAS_PUSH || CommonUtils.isEnUrlUser())) {
            try {
                // Any exception from the Firebase token lookup is swallowed, so the alarm is still
                // processed.
                if (devAlarmInfo.pushChannel == PushChannel.GOOGLE_PUSH && CommonUtils.isEnUrlUser() && !TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken())) {
                    //同时有FCM和GOOGLE_PUSH则终止广播
                    return;
                }
            } catch (Exception ignored) {
            }

            // An unknown device still gets a Device object built from the id, so the name lookup
            // and device.hashCode() below always have an object to use.
            Device device = DeviceManager.getInstance().getDevice(devAlarmInfo.deviceId);
            if (device == null) {
                device = new Device(devAlarmInfo.deviceId);
            }

            // Type 30 only unbinds: no message is stored and no notification is shown.
            if (devAlarmInfo.alarmType == 30) {
                PlatformModule.getInstance().unbindDevice(device.deviceUid, device.isOwn);
            } else {
                DataManager dataManager = DataManager.getInstance();
                // Without a DataManager instance the alarm is dropped.
                if (dataManager != null) {
                    PushMessage pushMsg = new PushMessage();
                    pushMsg.alarmType = devAlarmInfo.alarmType;

                    try {
                        // alarmTime is read as seconds, for example "12" becomes 12000 ms. With no
                        // alarmTime, url is tried the same way. A parse failure, or neither field
                        // being present, falls back to the current time.
                        if (!TextUtils.isEmpty(devAlarmInfo.alarmTime)) {
                            pushMsg.tsDisplay = Long.parseLong(devAlarmInfo.alarmTime) * 1000;
                        } else if (!TextUtils.isEmpty(devAlarmInfo.url)) {
                            pushMsg.tsDisplay = Long.parseLong(devAlarmInfo.url) * 1000;
                        } else {
                            pushMsg.tsDisplay = System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        pushMsg.tsDisplay = System.currentTimeMillis();
                    }
                    pushMsg.tsArrived = System.currentTimeMillis();
                    pushMsg.url = devAlarmInfo.url;
                    pushMsg.uid = devAlarmInfo.deviceId;
                    pushMsg.humitureValue = devAlarmInfo.humitureValue;
                    // A device name that is null or empty falls back to a preference stored under
                    // the device uid, and then to "".
                    pushMsg.name = TextUtils.isEmpty(device.deviceName) ? SpUtils.getString(device.deviceUid, "") : device.deviceName;

                    //设置多通道iot设备的通道号
                    boolean isMultiSplit = SpUtils.getBoolean(devAlarmInfo.deviceId + "_isMultiSplit", false);
                    Logger.debug("push_msg", "receiveMsg >>> isMultiSplit=" + isMultiSplit);
                    // For a split multi-channel device, the name and subId come from the
                    // sub-device found by channel. If there is no such sub-device, the name comes
                    // from the "<id>_subDevChn=<channel>_subDevName" preference and subId is "".
                    // Other devices always get channel 0.
                    if (isMultiSplit) {
                        Device.SubDevice bean = DeviceManager.getInstance().getSubDevice(devAlarmInfo.deviceId, devAlarmInfo.channel);
                        pushMsg.name = bean == null ? SpUtils.getString(devAlarmInfo.deviceId + "_subDevChn=" + devAlarmInfo.channel + "_subDevName", "") : bean.subDevName;
                        pushMsg.channel = devAlarmInfo.channel;
                        pushMsg.subId = bean == null ? "" : bean.subId;
                    } else {
                        pushMsg.channel = 0;
                    }
                    Logger.debug("push_msg", "receiveMsg >>> pushMsg=" + pushMsg);

                    // 需要一条条的推送，推送一次便在统计上加1
                    int count = pushCounts.get(pushMsg.uid) == null ? 0 : pushCounts.get(pushMsg.uid);
                    pushCounts.put(pushMsg.uid, ++count);

                    // For these alarm types, url is read as a yyyyMMddHHmmss time followed by a
                    // 6-character sub-device id. With a 20-character url, the first 14 characters
                    // are the time and the last 6 are the id. If the time fails to parse, the
                    // tsDisplay set above is kept.
                    if (CommonUtils.isCertainDeviceType(pushMsg.alarmType)) {
                        int length = pushMsg.url.length();
                        String newUlrTime = pushMsg.url.substring(0, length - 6);
                        SimpleDateFormat inSdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        try {
                            Date parse = inSdf.parse(newUlrTime);
                            long time = parse.getTime();
                            pushMsg.tsDisplay = time;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String subDevId = pushMsg.url.substring(length - 6);
                        // Sub-device type and name are read from a per-device preferences file
                        // named uid + "iot", under the keys "<subId>:type" and "<subId>:name".
                        SharedPreferences sharedPreferences = context.getSharedPreferences(pushMsg.uid + "iot", Context.MODE_PRIVATE);
                        int subDevType = sharedPreferences.getInt(subDevId + ":type", -1);
                        String detail = sharedPreferences.getString(subDevId + ":name", null);
                        pushMsg.detail = detail;
                        pushMsg.subId = subDevId;
                        // If the sub-device type is not cached yet, only the sensor list is
                        // requested. This message is neither stored nor notified.
                        if (subDevType == -1) {
                            PlatformModule.getInstance().getDevSensorList(pushMsg.uid);
                            return;
                        }
                        // From this point url holds the sub-device type as a string, not the
                        // original url.
                        pushMsg.url = subDevType + "";
                    }

                    dataManager.insertPushMessage(pushMsg);
                    //提供给未读消息进行更新未读消息数
                    EventBus.getDefault().post(new MessageEvent.NotifyInfo());
                    Logger.info("push_msg", "uid = " + pushMsg.uid + ",id_code=" + device.hashCode() + ",count=" + count);
                    // The count shown comes from pushCounts, and device.hashCode() is passed along
                    // with it.
                    NotificationHelper.getInstance().showNotification(context, pushMsg, count, device.hashCode());

                    // Type 22 on a device with door calling enabled also opens the detail screen
                    // at once, with show type 11 and the back-play flag, in addition to the
                    // notification.
                    if (pushMsg.alarmType == 22) {
                        if (device.getPushDoorCallingEnable()) {
                            DeviceManager.getInstance().getDevice(pushMsg.uid);
                            Intent intent = new Intent(context, NotificationDetailActivityCM.class);
                            intent.putExtra("EXTRA_PUSH_MSG", pushMsg);
                            intent.putExtra("EXTRA_PUSH_SHOW_TYPE", 11);
                            intent.putExtra("EXTRA_JUMP_TO_BACK_PLAY_PAGE", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                }
            }

        }
    }



    /**
     * Handles the click, delete and repeating-alarm actions itself; every other action goes to
     * BasePushReceiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String mAction = intent.getAction();
        Logger.info("push_msg", "action = " + mAction);
        if (TextUtils.equals(mAction, "com.zaldefen.pushmsg.notify.clicked")) {// 通知被点击
            // A logged-out user is sent to login, but routing continues, so a second screen may
            // start after it.
            if (!SpUtils.getBoolean(SpUtils.PreferenceKey.IS_LOGIN, false)) {
                Intent loginIntent = new Intent(context, LoginActivityCM.class);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
            }

            PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
            String notify_tag = intent.getStringExtra("NOTIFY_TAG");
            Logger.info("push_msg", "notifyTag = " + notify_tag);
            // Clearing the tag resets the counter, so the next alarm for that key starts again at
            // 1.
            if (!TextUtils.isEmpty(notify_tag)) {
                pushCounts.remove(notify_tag);
            }
            // 根据消息类型跳转到相关界面
            if (pushMessage != null) {
                // When the user_type resource is 12, every click opens the main screen whatever
                // the alarm type.
                if (context.getResources().getInteger(R.integer.user_type) == 12) {
                    Intent mainIntent = new Intent(context, MainActivityCM.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                } else if (pushMessage.alarmType == 1000 || pushMessage.alarmType == 1001) {
                    Intent intent1 = new Intent(context, PackageOrderActivityCM.class);
                    intent1.putExtra("EXTRA_DEVICE_ID", pushMessage.uid);
                    intent1.putExtra("EXTRA_PUSH_MSG", pushMessage);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else if (CommonUtils.isCertainDeviceType(pushMessage.alarmType)) {
                    //IOT类型告警
                    Intent intent1 = new Intent(context, IotPushActivity.class);
                    intent1.putExtra("EXTRA_PUSH_MSG", pushMessage);
                    intent1.putExtra("EXTRA_DEVICE_ID", pushMessage.uid);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    Intent intent2 = new Intent();
                    intent2.putExtra("EXTRA_PUSH_MSG", pushMessage);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The route depends on the productType of a Device built from the uid alone,
                    // not on the stored device.
                    Device device = new Device(pushMessage.uid, null, null);

                    if (device.productType == 2) {
                        Device d = DeviceManager.getInstance().getDevice(pushMessage.uid);
                        // Under appType 20, alarm types 20 and 21 open nothing. Otherwise a click
                        // within 60000 ms of arrival opens live play on the message's channel:
                        // arrival at t and a click at t+30000 is live, while t+90000 opens TF-card
                        // playback at tsDisplay in seconds on channel 0. This applies only when
                        // bsAddressReady is set and the device is known; in any other case the
                        // detail screen opens.
                        if (20 == UlifeplusApp.appType) {
                            long tempTs = System.currentTimeMillis();
                            if (pushMessage.alarmType == 20 || pushMessage.alarmType == 21) {
                                return;
                            }

                            if (PlatformModule.bsAddressReady && d != null) {
                                // 一分钟内点击通知进入实时播放
                                if (tempTs < (pushMessage.tsArrived + 60000)) {
                                    Intent intent11 = new Intent(context, PlayActivityCM.class);
                                    intent11.putExtra("EXTRA_DEVICE_ID", pushMessage.uid);
                                    intent11.putExtra("EXTRA_DEC_CHN", pushMessage.channel);
                                    intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent11);
                                } else {
                                    //进入TF卡回放
                                    Intent tfIntent = new Intent(context, TFPlayActivityCM.class);
                                    tfIntent.putExtra("EXTRA_DEVICE_ID", device.deviceUid);
                                    tfIntent.putExtra("EXTRA_DEC_CHN", 0);
                                    tfIntent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", pushMessage.tsDisplay / 1000);
                                    tfIntent.putExtra("MESSAGE_TYPE", 1);
                                    tfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(tfIntent);

                                }
                            } else {
                                intent2 = new Intent(context, NotificationDetailActivityCM.class);
                                intent2.putExtra("EXTRA_PUSH_MSG", pushMessage);
                                intent2.putExtra("EXTRA_JUMP_TO_BACK_PLAY_PAGE", true);
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent2);
                            }
                            // Returning here skips the shared startActivity at the end, which
                            // would otherwise open a second screen.
                            return;
                        } else {
                            // Other app types of productType 2 reach the detail screen with the
                            // back-play flag, while other product types reach it without the flag.
                            intent2.putExtra("EXTRA_JUMP_TO_BACK_PLAY_PAGE", true);
                            intent2.setClass(context, NotificationDetailActivityCM.class);
                        }

                    } else {
                        intent2.setClass(context, NotificationDetailActivityCM.class);
                    }
                    context.startActivity(intent2);
                }
            }

        } else if (TextUtils.equals(mAction, "com.zaldefen.pushmsg.notify.deleted")) {// 通知被删除
            String notify_tag = intent.getStringExtra("NOTIFY_TAG");
            Logger.info("push_msg", "notifyTag = " + notify_tag);
            // A dismissed notification clears its counter, just as a click does.
            if (!TextUtils.isEmpty(notify_tag)) {
                pushCounts.remove(notify_tag);
            }
        } else if (TextUtils.equals(mAction, "com.zaldefen.pushmsg.notify.alarm")) {
            // 定时重发此广播并发送心跳广播
            Logger.info("push_msg", "send GTALK_HEARTBEAT");
            // The broadcast re-arms itself 10 seconds ahead on the elapsed-time clock, which keeps
            // counting during sleep, and so repeats for as long as it keeps arriving. On an API
            // level below KITKAT no alarm is set, so the chain stops after this run.
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // explicit (API 26+ gives a manifest receiver no implicit broadcast), immutable as API 31+ requires
            Intent intent1 = new Intent("com.zaldefen.pushmsg.notify.alarm").setClass(context, UlifePushMsgBroadReceiver.class);
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10 * 1000, pi);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10 * 1000, pi);
            }
            // Both heartbeat broadcasts are sent each time this action arrives, after the next
            // alarm has been scheduled.
            context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
            context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
        } else {
            super.onReceive(context, intent);
        }
    }

}
