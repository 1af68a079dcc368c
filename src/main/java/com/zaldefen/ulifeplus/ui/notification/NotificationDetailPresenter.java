/*
 * Shows a pushed alarm message on the detail screen, raises a timed alert for one alarm type, and
 * opens the matching live or recorded view for the message's device. showNotification fills in the
 * texts at once. If the user is logged in it opens the picture directly; otherwise autoLogin
 * starts an address, login and device-list chain, and the callbacks in onResponse end with the
 * same openNotification. openNotification sets currentUid, which openPlayback needs before it can
 * launch anything. ringAlarm and stopRing share the wake lock, keyguard, vibrator and player
 * fields, and handler runs this object after ten seconds to call stopRing.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.obravia.platform.api.bean.DeviceInfo;
import com.obravia.platform.api.result.GetUserDeviceList;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.CloudPlayActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.TFPlayActivityCM;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;
import com.zaldefen.ulifeplus.util.AlarmTypeUtil;
import com.zaldefen.ulifeplus.util.CryptoUtils;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.zaldefen.ulifeplus.util.FileUtils;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.zaldefen.ulifeplus.util.ToastUtils;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import common.util.log.core.Logger;

/**
 * Implements Runnable so that handler can post this object as the ring timeout;
 * removeCallbacks(this) and postDelayed(this, ...) refer to the same task.
 */
public class NotificationDetailPresenter extends BasePresenter<NotificationPlayerContract.PlayerView> implements Runnable {

    /**
     * Reference counting is turned off, so one release in stopRing frees it however many times
     * ringAlarm acquired it.
     */
    PowerManager.WakeLock wakeLock;
    KeyguardManager.KeyguardLock keyguardLock;
    Vibrator vibrator;
    MediaPlayer mediaPlayer;

    /**
     * Set only by openNotification once the message's device is found, and cleared by
     * showNotification; while it is empty, openPlayback shows a toast instead of launching.
     */
    protected String currentUid;

    /**
     * Bound to the looper of the thread that builds the presenter; it carries the ring timeout.
     */
    Handler handler = new Handler();

    /**
     * The message currently shown; onResponse reads it when the login chain completes, and
     * openPlayback reads its alarm type, channel and time.
     */
    private PushMessage pushMessage;


    /**
     * Only alarm type 22 with status 11 wakes the screen; any other pair goes to stopRing, which
     * also ends a ring still running from an earlier message.
     */
    private void ringAlarm(final int status, int alarmType) {
        // Cancelling the pending timeout first means each new qualifying alarm restarts the full
        // ten-second window rather than ending at the earlier deadline.
        handler.removeCallbacks(this);
        if (22 == alarmType && 11 == status) { // 只对该报警类型和状态亮屏、震动并响铃
            // The wake lock is built only while the keyguard lock is null; stopRing nulls both, so
            // after a stop the next ring rebuilds them together.
            if (null == keyguardLock) {
                PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
                wakeLock.setReferenceCounted(false);
            }
            wakeLock.acquire();
            if (null == keyguardLock) {
                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                keyguardLock = keyguardManager.newKeyguardLock("unLock");
            }
            keyguardLock.disableKeyguard();
            // With repeat index 0 the four 1000 ms steps loop from the start until vibrator.cancel
            // in stopRing.
            final long[] pattern = {1000, 1000, 1000, 1000}; // 停止 开启 停止 开启
            if (null == vibrator) {
                vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(pattern, 0);
            } else {
                boolean hasVibrator = vibrator.hasVibrator();
                if (!hasVibrator) {
                    vibrator.vibrate(pattern, 0);
                }
            }

            // Errors while setting up the ringtone are only printed, so the timeout below is still
            // posted and the screen lock and vibration still end after ten seconds.
            try {
                if (mediaPlayer == null) {
                    Uri uri = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(activity, uri);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    mediaPlayer.setLooping(true);
                }
                // prepare runs only when the player is not playing; stopRing releases the player
                // and sets it to null, so a later ring starts with a new instance.
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // 10秒后停止响铃
            handler.postDelayed(this, 10000L);
        } else {
            stopRing();
        }
    }

    /**
     * 检查设备是否存在，存在则显示报警图片，否则删除该消息
     */
    private void openNotification(final PushMessage pushMessage) {
        // Hides the loading indicator started by showNotification on both outcomes, whether this
        // is called directly or at the end of the login chain.
        Logger.debug("NotificationDetailPresenter", "checkDeviceIsExist >>> dismissLoading");
        hideLoading();
        if (isDeviceExist(pushMessage.uid)) {
            // The message is saved only when it changes from unread to read, so reopening a read
            // message writes nothing.
            if (!pushMessage.isRead) {
                pushMessage.isRead = true;
                DataManager.getInstance().saveMessage(pushMessage, false);
            }

            currentUid = pushMessage.uid;

            // 本地设备信息
            Device device = DeviceManager.getInstance().getDevice(pushMessage.uid);
            // Type 2 uses the capture path named by the uid with "0" appended, and types 3 and 4
            // use the uid alone; both paths go to view.showError, and only other types reach the
            // URL check.
            if (device.deviceType == 2) {
                this.view.showError(FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid + "0"));
            } else if (device.deviceType == 4|| device.deviceType == 3|| device.deviceType == 3) {
                this.view.showError(FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid));
            } else {
                // url must be non-null here since contains is called on it. A URL containing
                // either text is passed as a remote Uri with no file time; otherwise the local
                // capture file is used, only if it exists, together with its modification time.
                if(pushMessage.url.contains("aliyun") || pushMessage.url.contains("oss")){

                    //aliyun图片
                    this.view.playAlarmSound(Uri.parse(pushMessage.url), false, 0, false);
                }else{
                    File file = new File(FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, currentUid));
                    if (file.exists()) {
                        this.view.playAlarmSound(Uri.fromFile(file), true, file.lastModified(), false);
                    }
                }
            }
        } else {
            // A message whose device is not in the local list is deleted instead of shown, and the
            // toast appends the message's own name.
            DataManager.getInstance().deleteMessage(pushMessage);
            showToast(activity.getString(R.string.this_device_is_not_detected) + pushMessage.name);
        }
    }

    public void showNotification(int status, PushMessage pushMessage) {
        // Clearing both fields first means that after a null message, openPlayback has nothing to
        // open and shows the not-detected toast.
        this.pushMessage = null;
        this.currentUid = null;
        if (pushMessage != null) {
            showLoading();
            this.pushMessage = pushMessage;
            String alarmTypeDesc = AlarmTypeUtil.getAlarmTypeDesc(activity, pushMessage.alarmType);
            // tsDisplay is read as milliseconds since the epoch, as Date expects, and formatted in
            // the device's default time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pushMessage.tsDisplay));
            Device device = DeviceManager.getInstance().getDevice(pushMessage.uid);
            // Falls back to the name carried in the message when the device is not in the local
            // list, as happens before the device list has loaded.
            String deviceName = (device == null ? pushMessage.name : device.deviceName);
            String from = String.format(activity.getString(R.string.come_from), deviceName);
            this.view.showDetails(alarmTypeDesc, time, from);
            this.view.showHumiture(pushMessage.humitureValue, pushMessage.alarmType);
            // When the user is not logged in, the picture waits for the login chain in
            // onResponse. Ringing does not wait for it.
            if (autoLogin()) {
                this.openNotification(pushMessage);
            }
            ringAlarm(status, pushMessage.alarmType);
        }
    }

    /**
     * Drives the chain started by autoLogin: server address, then saved-account login, then device
     * list, then openNotification. If the address step fails the screen closes; if login fails the
     * login screen opens; if the device list fails, loading is hidden, a toast is shown and
     * currentUid stays unset.
     */
    @Override
    public void onResponse(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getCmd();
        int resultCode = platResult.getResponseCode();
        if (PlatResult.PlatCmd.appGetBSAddress == platCmd) {
            if (resultCode == 0) {
                this.loginWithSavedAccount();
            } else {
                hideLoading();
                this.showToast(ErrorMessages.getMessage(resultCode));
                this.activity.finish();
            }
        } else if (PlatResult.PlatCmd.login == platCmd) {
            if (resultCode == 0) {
                this.platformModule.getDeviceList();
            } else {
                hideLoading();
                this.showToast(ErrorMessages.getMessage(resultCode));
                this.openActivity(LoginActivityCM.class);
            }
        } else if (PlatResult.PlatCmd.getDeviceList == platCmd) {
            if (resultCode == 0) {
                GetUserDeviceList deviceListResult = (GetUserDeviceList) platResult;
                List<DeviceInfo> deviceInfos = deviceListResult.getDeviceList();
                List<Device> listDevice = CommonUtils.toDeviceList(deviceInfos);
                // The list is replaced before openNotification, so isDeviceExist checks the
                // devices just loaded.
                DeviceManager.getInstance().setDeviceList(listDevice);

                this.openNotification(pushMessage);
            } else {
                this.hideLoading();
                this.showToast(ErrorMessages.getMessage(resultCode));
            }
        }
    }

    @Override
    public void onDevResult(String uid, DevResult devResult) {
    }

    /**
     * 打开设备的预览或回放界面
     */
    public void openPlayback(boolean isUseNewApi) {

        // currentUid stays empty until openNotification has found the device, so a tap before then
        // only shows a toast.
        if (!TextUtils.isEmpty(currentUid)) {
            Device device = DeviceManager.getInstance().getDevice(currentUid);
            if (null == device) {
                ToastUtils.showToastText(activity, this.activity.getString(R.string.error_code_10093), 0);
            } else {
                // With the new API the view decides what to show; the activity is still finished
                // below.
                if (isUseNewApi) {
                    view.showDevice(device);
                } else {
                    if (device.deviceType == 2) {
                        NvrFourActivityCM.start(activity, device.deviceUid, device.deviceName, device.isPlatDevOnline());
                    } else if (device.deviceType == 3|| device.deviceType == 3) {
                        VrPlayActivityCM.start(this.activity, device.deviceUid, device.deviceName,
                                1, device.isPlatDevOnline());
                    } else if (device.deviceType == 4) {
                        VrPlayActivityCM.start(this.activity, device.deviceUid, device.deviceName,
                                0, device.isPlatDevOnline());
                    } else if (22 == pushMessage.alarmType) {
                        PlayActivityCM.start(activity, device.deviceUid);
                    } else {
                        if (!device.isSuportCloud && !device.isSupportTF) {
                            PlayActivityCM.start(activity, device.deviceUid);
                        } else {
                            // cloudType is 0 when cloud is supported and 1 otherwise; the flag is
                            // true when exactly one of cloud and TF is supported. For example,
                            // cloud only gives 0 and true, both give 0 and false, and TF only
                            // gives 1 and true.
                            int cloudType = 1;
                            if (device.isSuportCloud) {
                                cloudType = 0;
                            }
                            boolean isSupportMuctCloudTF = false;
                            if (device.isSuportCloud != device.isSupportTF) {
                                isSupportMuctCloudTF = true;
                            }
                            // Both playback screens receive the message time in seconds, because
                            // tsDisplay is divided by 1000.
                            if (20 == UlifeplusApp.appType) {
                                TFPlayActivityCM.startForMessage(activity, device.deviceUid, 0, pushMessage.tsDisplay / 1000L, 1);
                            } else {
                                CloudPlayActivityCM.start(activity, pushMessage.uid, pushMessage.channel,
                                        2, cloudType, false, isSupportMuctCloudTF,  pushMessage.tsDisplay / 1000);
                            }
                        }
                    }
                }
                // Runs after every branch that found the device, including the new-API one, so
                // this screen closes once playback is handed off.
                this.activity.finish();
            }
        } else {
            // pushMessage is null here when showNotification was called with null, hence the
            // empty-name fallback.
            showToast(activity.getString(R.string.this_device_is_not_detected) + (pushMessage == null ? "" : pushMessage.name));
        }
    }

    /**
     * 判断用户是否在线，不在线则先获取服务器地址
     */
    public boolean autoLogin() {
        // Returns true only when user info is already loaded; otherwise it starts the asynchronous
        // address request and returns false, leaving openNotification to the callback chain in
        // onResponse.
        boolean isOnline = false;
        if (UlifeplusApp.instance.userInfo == null) {
            Logger.debug("NotificationDetailPresenter", "checkUserIsOnline >>> appGetBSAddress");
            this.platformModule.getBsAddress();
        } else {
            isOnline = true;
            Logger.debug("NotificationDetailPresenter", "UlifeplusApp.app.userInfo !=NULL");
        }
        return isOnline;
    }

    /**
     * 判断本地设备列表中是否存在该UID设备
     */
    public boolean isDeviceExist(String deviceId) {
        Logger.debug("NotificationDetailPresenter", "checkDeviceIsExist >>> deviceId=" + deviceId);
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        // A null or empty list gives false; otherwise the list is scanned in order until a uid
        // matches. deviceId is dereferenced for each entry, so it must be non-null when the list
        // has entries.
        if (deviceList != null && deviceList.size() > 0) {
            for (Device device : deviceList) {
                Logger.debug("NotificationDetailPresenter", "checkDeviceIsExist >>> device=" + device.toString());
                if (deviceId.equals(device.deviceUid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Undoes ringAlarm one resource at a time. Each has its own try, so one failure does not skip
     * the rest, and each field is set to null even on failure so the next ring builds it again.
     * Fields that are already null are skipped, so a second call does nothing more.
     */
    public void stopRing() {
        if (keyguardLock != null) {
            try {
                keyguardLock.reenableKeyguard();
                keyguardLock = null;
            } catch (final Exception e) {
                e.printStackTrace();
                keyguardLock = null;
            }
        }

        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (final Exception e) {
                e.printStackTrace();
                wakeLock = null;
            }
        }

        if (vibrator != null) {
            try {
                vibrator.cancel();
                vibrator = null;
            } catch (final Exception e) {
                e.printStackTrace();
                vibrator = null;
            }
        }

        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
            mediaPlayer = null;
        }
    }

    /**
     * Called after the address step of the login chain. It logs in only when remember is on,
     * auto-login is off and name, password and last login time are all stored; otherwise it opens
     * the login screen, which also ends the chain.
     */
    public void loginWithSavedAccount() {
        String name = SpUtils.get(SpUtils.Key.USER_NAME, "");
        String password = SpUtils.get(SpUtils.Key.PASSWORD, "");
        String lastLoginTime = SpUtils.get(SpUtils.Key.LAST_LOGIN_TIME, "");
        String bsToken = SpUtils.get(SpUtils.Key.BS_TOKEN, "");
        boolean isRemember = SpUtils.get(SpUtils.Key.REMEMBER, false);
        boolean isAutoLogin = SpUtils.get(SpUtils.Key.AUTO_LOGIN, true);
        if (isRemember && !isAutoLogin && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(lastLoginTime)) {
            // The stored name is decrypted with a key derived from the last login time, so that
            // stored value must parse as a long or parseLong throws.
            String key = CryptoUtils.generateKey(Long.parseLong(lastLoginTime));
            this.platformModule.login(CryptoUtils.decrypt(name, key), password, bsToken, false);
        } else {
            openActivity(LoginActivityCM.class);
        }
    }

    @Override
    public void run() {
        stopRing();
        if (activity != null && !activity.isFinishing()) {
        }
    }

}
