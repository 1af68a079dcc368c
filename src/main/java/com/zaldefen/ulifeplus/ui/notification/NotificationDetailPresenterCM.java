/*
 * Drives the alarm-notification detail screen. showPushDetail fills the view from the push
 * message, starts or stops the alarm, and resolves the message's device. When no user is logged
 * in, isUserOnline starts a chain that runs through onResponse: the address request, then
 * autoLogin, then the device-list fetch, whose result feeds handlePushMessage. The wake lock,
 * keyguard lock, vibrator and media player are shared fields that startAlarm creates and stopAlarm
 * releases, both under the object's lock. run, posted on the handler, ends the alarm and the
 * screen after the timeout, and jumpToOtherPage picks live, NVR, VR or recorded playback.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.KeyguardManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Toast;

import common.util.log.core.Logger;
import com.obravia.platform.api.bean.DeviceInfo;
import com.obravia.platform.api.result.GetUserDeviceList;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.util.AlarmTypeUtil;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationDetailPresenterCM extends BasePresenter<NotificationDetailContract.DetailView> implements Runnable {
    /**
     * The message being shown; showPushDetail and jumpToOtherPage read it, and jumpToOtherPage may
     * overwrite its channel with a sub-device's channel number.
     */
    protected PushMessage pushMessage;
    /**
     * Passed to startAlarm as its type; the alarm only sounds when this is 11.
     */
    protected int type;
    /**
     * When true, jumpToOtherPage first maps a multi-split device's subId to a channel before
     * choosing live or recorded play.
     */
    protected boolean jumpToBackPlay = false;
    /**
     * This and the next three alarm resources are created lazily in startAlarm, then released and
     * set to null in stopAlarm, both inside synchronized(this); null means not held.
     */
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager.KeyguardLock keyguardLock;
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    /**
     * Built with no looper argument, so it binds to the constructing thread's looper, and run is
     * posted to and executed on that thread.
     */
    private Handler handler = new Handler();


    // Wakes the screen, vibrates and rings for a matching alarm; stops by itself after 20 seconds.
    private void startAlarm(int type, int alarmType) {
        // Cancels any pending run so each call restarts the 20-second timeout instead of stacking
        // several stops.
        handler.removeCallbacks(this);
        // Any other combination goes to stopAlarm, so an alarm that is already sounding is
        // silenced.
        if (22 == alarmType && 11 == type) {
            synchronized (this) {
                if (keyguardLock == null) {
                    wakeLock = ((PowerManager) this.activity.getSystemService("power")).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
                    // Not reference counted, so the single release in stopAlarm undoes however
                    // many acquire calls repeated startAlarm calls made.
                    wakeLock.setReferenceCounted(false);
                }
                wakeLock.acquire();
                if (keyguardLock == null) {
                    keyguardLock = ((KeyguardManager) this.activity.getSystemService("keyguard")).newKeyguardLock("unLock");
                }
                keyguardLock.disableKeyguard();
                // The first value is the delay before vibrating, then on and off alternate at 1000
                // ms each; repeat index 0 loops the whole pattern until cancel.
                long[] vibratePattern = {
                        1000L, 1000L, 1000L, 1000L};
                if (vibrator == null) {
                    vibrator = (Vibrator) this.activity.getSystemService("vibrator");
                    vibrator.vibrate(vibratePattern, 0);
                } else if (!vibrator.hasVibrator()) {
                    vibrator.vibrate(vibratePattern, 0);
                }
                try {
                    // The player is built once and reused; the isPlaying check keeps a repeated
                    // call from preparing a player that is already running.
                    if (mediaPlayer == null) {
                        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(this.activity, alert);
                        mediaPlayer.setAudioStreamType(2);
                        // Looping keeps the ringtone sounding until stopAlarm or the timeout ends
                        // it.
                        mediaPlayer.setLooping(true);
                    }
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    // A failure to load or start the ringtone is only logged; the screen wake and
                    // vibration started above stay active.
                    e.printStackTrace();
                }
            }
            // When the delay passes, run also finishes the activity if it is still open.
            handler.postDelayed(this, 20000L);
        } else {
            stopAlarm();
        }
    }

    /**
     * Runs once the device list is known. For a device in the list, it marks the message read and
     * saves it (once only), then has the view open playback on the message's channel. For an
     * unknown device, it deletes the message and shows a toast naming it.
     */
    private void handlePushMessage(PushMessage pushMessage2) {
        // Ends the loading indicator shown by showPushDetail, whichever path reached here.
        hideLoading();
        if (isDeviceExist(pushMessage2.uid)) {
            if (!pushMessage2.isRead) {
                pushMessage2.isRead = true;
                DataManager.getInstance().saveMessage(pushMessage2, false);
            }
            Device device = DeviceManager.getInstance().getDevice(pushMessage2.uid);
            Logger.log("NotificationDetailPresenter", "checkDeviceIsExist >>> pushMessage=" + pushMessage2 + " >>> mType=" + this.type + " >>> mJumpToBackPlay=" + this.jumpToBackPlay);
            view.openDevicePlayback(device, pushMessage2.channel);
            return;
        }
        DataManager.getInstance().deleteMessage(pushMessage2);
        showToast(activity.getString(R.string.this_device_is_not_detected) + pushMessage2.name);
    }


    /**
     * Each step of the login chain starts the next only on response code 0. A failure at any step
     * hides loading and shows the mapped error, and only a failed address request also finishes
     * the activity.
     */
    @Override
    public void onResponse(PlatResult platResult) {
        PlatResult.PlatCmd cmd = platResult.getCmd();
        int responseCode = platResult.getResponseCode();
        if (PlatResult.PlatCmd.appGetBSAddress == cmd) {
            if (responseCode == 0) {
                autoLogin();
            } else {
                hideLoading();
                showToast(ErrorMessages.getMessage(responseCode));
                activity.finish();
            }
        } else if (PlatResult.PlatCmd.login == cmd) {
            if (responseCode == 0) {
                platformModule.getDeviceList();
            } else {
                hideLoading();
                showToast(ErrorMessages.getMessage(responseCode));
            }
        } else if (PlatResult.PlatCmd.getDeviceList == cmd) {
            if (responseCode == 0) {
                // Replaces the manager's device list before handlePushMessage looks the message's
                // device up in it.
                List<DeviceInfo> a2 = ((GetUserDeviceList) platResult).getDeviceList();
                DeviceManager.getInstance().setDeviceList(CommonUtils.toDeviceList(a2));
                handlePushMessage(this.pushMessage);
            } else {
                hideLoading();
                showToast(ErrorMessages.getMessage(responseCode));
            }
        }
    }

    /**
     * Device results are not used by this presenter.
     */
    @Override
    public void onDevResult(String str, DevResult devResult) {
    }

    /**
     * Has a side effect: when userInfo is null it starts the address request that begins the login
     * chain in onResponse, and returns false so callers leave the rest to that chain.
     */
    public boolean isUserOnline() {
        if (UlifeplusApp.instance.userInfo == null) {
            Logger.log("NotificationDetailPresenter", "checkUserIsOnline >>> appGetBSAddress");
            platformModule.getBsAddress();
            return false;
        }
        Logger.log("NotificationDetailPresenter", "UlifeplusApp.app.userInfo !=NULL");
        return true;
    }

    /**
     * Linear scan comparing the id with each device's deviceUid; a null or empty list gives false
     * without scanning.
     */
    public boolean isDeviceExist(String str) {
        Logger.log("NotificationDetailPresenter", "checkDeviceIsExist >>> deviceId=" + str);
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        if (deviceList == null || deviceList.size() <= 0) {
            return false;
        }
        for (Device device : deviceList) {
            Logger.log("NotificationDetailPresenter", "checkDeviceIsExist >>> device=" + device.toString());
            if (str.equals(device.deviceUid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a message the activity just finishes. Otherwise the view gets its text and humiture
     * first. Playback handling happens now if logged in, or later through the login chain, and
     * startAlarm runs in both cases.
     */
    public void showPushDetail() {
        if (pushMessage != null) {
            showLoading();
            String alarmName = AlarmTypeUtil.getAlarmTypeDesc(activity, pushMessage.alarmType);
            // tsDisplay is read as epoch milliseconds and formatted in the default time zone.
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pushMessage.tsDisplay));
            Device device = DeviceManager.getInstance().getDevice(pushMessage.uid);
            // A sub-device is only looked up for multi-split devices; other devices, or no device
            // at all, give null.
            Device.SubDevice subDevice = device != null && device.isMultiSplit ? device.findSubDeviceByChannel(pushMessage.channel) : null;
            // Source name order: the message's own name if the device is unknown, else the
            // sub-device name, else the device name.
            String str = device == null ? pushMessage.name : subDevice != null ? subDevice.subDevName : device.deviceName;
            String string = String.format(activity.getString(R.string.come_from), str);
            view.showInfo(alarmName, format, string);
            view.showHumiture(pushMessage.humitureValue, pushMessage.alarmType);
            if (isUserOnline()) {
                handlePushMessage(pushMessage);
            }
            startAlarm(type, pushMessage.alarmType);
            return;
        }
        activity.finish();
    }

    /**
     * Each resource is released in its own try, so one failure does not skip the rest. The fields
     * are then nulled so the next startAlarm creates fresh objects; with nothing held the call
     * only clears the fields.
     */
    public void stopAlarm() {
        synchronized (this) {
            if (keyguardLock != null) {
                try {
                    keyguardLock.reenableKeyguard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (wakeLock != null) {
                try {
                    wakeLock.release();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (vibrator != null) {
                try {
                    vibrator.cancel();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // The player is released even when it was not playing, since the reference is
                    // dropped below.
                    mediaPlayer.release();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            keyguardLock = null;
            wakeLock = null;
            vibrator = null;
            mediaPlayer = null;
        }
    }

    /**
     * Checks run in order: logged in, message with a uid, device known. Each failure shows a
     * toast, and the last two also go back.
     */
    public void jumpToOtherPage() {
        if (!isUserOnline()) {
            showToast(this.activity.getString(R.string.error_code_20002));
        } else if (pushMessage == null || TextUtils.isEmpty(pushMessage.uid)) {
            showToast(this.activity.getString(R.string.this_device_is_not_detected) + (pushMessage == null ? "" : pushMessage.name));
            activity.onBackPressed();
        } else {
            Device device = DeviceManager.getInstance().getDevice(pushMessage.uid);
            if (device == null) {
                ToastUtils.showToastText(activity, activity.getString(R.string.error_code_10093), Toast.LENGTH_SHORT);
                activity.onBackPressed();
                return;
            }
            // Device types 2, 3 and 4 open their own screens whatever the message's time or
            // channel; the int passed to VrPlayActivityCM is 1 for type 3 and 0 for type 4.
            if (device.deviceType == 2) {
                NvrFourActivityCM.start(activity, device.deviceUid, device.deviceName, device.isPlatDevOnline());
            } else if (device.deviceType == 3 || device.deviceType == 3) {
                VrPlayActivityCM.start(activity, device.deviceUid, device.deviceName, 1, device.isPlatDevOnline());
            } else if (device.deviceType == 4) {
                VrPlayActivityCM.start(activity, device.deviceUid, device.deviceName, 0, device.isPlatDevOnline());
            } else {
                Logger.log("NotificationDetailPresenter", "jumpToOtherPage >>> mPushMessage=" + pushMessage);
                if (jumpToBackPlay) {
                    // For a multi-split device with a subId, an unmatched sub-device falls back to
                    // live play on the message's channel; a match replaces the channel with the
                    // sub-device's chnNum.
                    if (device.isMultiSplit && !TextUtils.isEmpty(pushMessage.subId)) {
                        Device.SubDevice findSubDeviceBySubDevId = device.findSubDeviceBySubDevId(pushMessage.subId);
                        if (findSubDeviceBySubDevId == null) {
                            PlayActivityCM.start(activity, pushMessage.uid, pushMessage.channel);
                            activity.finish();
                            return;
                        }
                        pushMessage.channel = findSubDeviceBySubDevId.chnNum;
                        // Alarm type 22 on a matched sub-device goes straight to live play and
                        // returns before the finish call below.
                        if (pushMessage.alarmType == 22) {
                            PlayActivityCM.start(activity, pushMessage.uid, pushMessage.channel);
                            return;
                        }
                    }
                    // Live play if the message arrived under 60 s ago, else recorded play at the
                    // display time in seconds. For example, tsArrived 100000 gives live play at
                    // now 150000 and recorded play at now 170000; tsDisplay 1700000000123 becomes
                    // 1700000000.
                    if (System.currentTimeMillis() < pushMessage.tsArrived + 60000L) {
                        PlayActivityCM.start(activity, pushMessage.uid, pushMessage.channel);
                    } else {
                        // Recorded play is started with channel 0 here, not the message's channel.
                        TFPlayActivityCM.startForMessage(this.activity, device.deviceUid, 0, pushMessage.tsDisplay / 1000L, 1);
                    }
                } else if (System.currentTimeMillis() < pushMessage.tsArrived + 60000L) {
                    PlayActivityCM.start(activity, pushMessage.uid, pushMessage.channel);
                } else {
                    TFPlayActivityCM.startForMessage(this.activity, device.deviceUid, 0, pushMessage.tsDisplay / 1000L, 1);
                }
            }
            activity.finish();
        }
    }

    /**
     * Called from onResponse after the address request succeeds. If the login request is sent, its
     * response continues the chain; otherwise the login screen opens.
     */
    public void autoLogin() {
        String uid = SpUtils.getString(SpUtils.PreferenceKey.UID, "");
        String password = SpUtils.getString(SpUtils.PreferenceKey.PASSWORD, "");
        boolean rememberPassword = SpUtils.getBoolean(SpUtils.PreferenceKey.REMEMBER_PASSWORD, false);
        // The login time seeds the key that decrypts the stored uid, so it must parse as a long; a
        // non-numeric value makes Long.parseLong throw.
        String loginTime = SpUtils.getString(SpUtils.PreferenceKey.LOGIN_TIME, "");
        // All three stored strings must be non-empty and the remember flag set; otherwise the user
        // has to log in by hand.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(password) || TextUtils.isEmpty(loginTime) || !rememberPassword) {
            openActivity(LoginActivityCM.class);
            return;
        }
        //给服务器发送请求的消息
        platformModule.login(CryptoUtils.decrypt(uid, CryptoUtils.generateKey(Long.parseLong(loginTime))), password, "", false);
    }


    @Override
    public void run() {
        stopAlarm();
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
