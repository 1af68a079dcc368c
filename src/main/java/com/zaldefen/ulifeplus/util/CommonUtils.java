/*
 * Static helpers shared across the app: package version lookups, clickable text, window and screen
 * flags, dialogs, APK installation, device naming, QR code checks and tests of the build's user
 * type and current server. Most methods stand alone and take a Context or Activity. Several read
 * global state instead: the device list from DeviceManager, the user_type integer resource through
 * UlifeplusApp.instance, the server tag from ServerRegistry and saved preferences. parseQrCode
 * ties several together: it checks the server with isEnglishServer, names the new device with
 * generateDeviceName and writes its results into the shared AddDeviceInfo object, which later
 * steps of adding a device read.
 */
package com.zaldefen.ulifeplus.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.goscam.qrcode.QRCodec;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.obravia.platform.api.ServerRegistry;
import com.obravia.platform.api.bean.DeviceInfo;
import com.obravia.platform.api.bean.FirmwareInfo;
import com.obravia.platform.device.settings.DeviceSettings;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.views.country.PinyinUtils;
import com.zaldefen.ulifeplus.views.country.SortModel;
import com.targa.silvercrest.wifi.doorbell.R;

import java.io.File;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import common.util.log.core.Logger;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked", "EmptyCatchBlock"})
public class CommonUtils {

    // Returns the versionCode of the running app's own package, or 0 when the package manager
    // cannot find it.
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // Makes all of str one clickable span, drawn in the app's special text color without an
    // underline. Clicks reach it only when the TextView uses a link movement method. onClick casts
    // the clicked view to TextView, so the result must be shown in one.
    public static SpannableString createClickableLink(final Context context, String str, final View.OnClickListener listener) {
        SpannableString mStr = new SpannableString(str);
        mStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.textSpecialColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // The caller's listener runs first, then the tap highlight is made transparent so
                // the pressed link shows no colored box.
                listener.onClick(widget);
                ((TextView) widget).setHighlightColor(widget.getResources().getColor(android.R.color.transparent));
            }
        }, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mStr;
    }


    // Formats a size given in megabytes. Below 1024 it prints MB, exact multiples of 1024 print
    // whole GB, and anything else prints GB with one decimal digit that is cut off, not rounded.
    // So 500 gives 500MB, 2048 gives 2GB, 1536 gives 1.5GB because 512*10/1024 is 5, and 1100
    // gives 1.0GB because 76*10/1024 is 0. Zero takes the multiple branch and gives 0GB.
    public static String formatSize(long sizeM){
        String str;

        //MB
        if ((sizeM % 1024) != 0){
            //1GB以下
            if ((sizeM / 1024) == 0){
                str = String.format("%sMB", sizeM);
            }else{
                str = String.format("%s.%sGB", sizeM/1024, (sizeM%1024)*10/1024);
            }
        }
        else{
            str = String.format("%sGB", sizeM/1024);
        }
        return str;
    }

    /**
     * 获得没有空白字符的内容
     */
    public static String getTrimmedText(TextView textView) {
        return textView.getText().toString().trim();
    }

    // Returns orgName if no device in DeviceManager's list has exactly that name, else the first
    // free orgName(n) with n counting from 1. With Cam and Cam(1) taken it returns Cam(2). The
    // list is read again on each try, and the loop ends only when a free name is found.
    public static String generateUniqueDeviceName(String orgName) {
        int repeatCount = 0;
        String newName = orgName;
        while (true) {
            if (repeatCount > 0)
                // 重复了，再换个名字
                newName = orgName + "(" + repeatCount + ")";

            List<Device> devList = DeviceManager.getInstance().getDeviceList();
            boolean isAllowable = true;
            for (Device dev : devList) {
                if (TextUtils.equals(dev.deviceName, newName)) {
                    // 已经存在了，名字不行，再想一个名字吧
                    isAllowable = false;
                    break;
                }
            }
            if (isAllowable)
                // 这个名字可用
                return newName;

            repeatCount++;
        }
    }


    // Converts server DeviceInfo records into app Device objects in the same order; a null list
    // yields an empty list. A flag of 1 counts as true for ownership and online status, and any
    // other value as false. The UID string is parsed into DeviceSettings.
    public static List<Device> toDeviceList(List<DeviceInfo> deviceInfoList) {
        List<Device> devList = new ArrayList<Device>();
        for (int i = 0; deviceInfoList != null && i < deviceInfoList.size(); i++) {
            DeviceInfo info = deviceInfoList.get(i);
            Logger.debug("Device", "deviceUid" + info.deviceUid);
            Device dev = new Device(info.deviceId, info.deviceAttr, DeviceSettings.parse(info.deviceUid));
            dev.deviceName = info.deviceName;
            dev.isOwn = (info.ownFlag == 1);
            dev.deviceType = info.deviceType;
            dev.deviceSfwVer = info.softwareVersion;
            dev.deviceHdwVer = info.hardwareVersion;
            dev.setPlatDevOnline(info.onlineStatus == 1);
            devList.add(dev);
        }
        return devList;
    }


    // Maps a brightness of 0 to 255 onto the window's 0.0 to 1.0 range by multiplying by about
    // 1/255, so 255 gives about 1.0 and 128 about 0.502. The attributes must be set back on the
    // window for the change to apply.
    public static void setScreenBrightness(Activity activity, int value) {
        android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(value) * 0.003921569F;
        activity.getWindow().setAttributes(lp);
    }

    // Turning full screen on sets FLAG_FULLSCREEN and lets the window extend past the screen
    // limits; turning it off clears both flags, so the two branches undo each other.
    public static void setFullScreenFlag(Activity activity, boolean isFullScreen) {
        if (isFullScreen) {
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    // Shows a cancelable dialog with the given title and yes and cancel buttons; either listener
    // may be null. Each button dismisses the dialog before calling its listener. Closing the
    // dialog with back or an outside tap calls neither listener.
    public static void showSaveDialog(Context context, String title,
                                      final View.OnClickListener confirmListener,
                                      final View.OnClickListener cancelListener) {

        final Dialog dialog = new Dialog(context, R.style.DialogNoBackground);

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_save_dialog, null, false);
        TextView dialogTitle = (TextView) contentView.findViewById(R.id.dialog_title);
        dialogTitle.setText(title);

        contentView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (confirmListener != null)
                    confirmListener.onClick(v);
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null)
                    cancelListener.onClick(v);
            }
        });

        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.show();
    }

    // Opens the system package installer for apkFileName, checking the file's MD5 first when
    // checkMd5 is non-empty. If the MD5 cannot be computed, the method returns silently and keeps
    // the file. If it differs from checkMd5 (the comparison is case-sensitive), it shows a toast,
    // deletes the file and returns.
    public static void installApk(Context context, String apkFileName, String checkMd5) {
        // 校验文件MD5
        if (!TextUtils.isEmpty(checkMd5)) {
            String fileMd5 = Md5Utils.getFileMd5(apkFileName);
            if (TextUtils.isEmpty(fileMd5))
                return;

            if (!fileMd5.equals(checkMd5)) {
                // MD5错误
                String errorTips = context.getString(R.string.check_file_md5_failed_tip);
                Toast.makeText(context, errorTips, Toast.LENGTH_SHORT).show();
                new File(apkFileName).delete();
                return;
            }
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // a file:// uri may not leave the app (API 24+): the installer reads the file through the app's FileProvider
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + context.getString(R.string.file_provider_auth), new File(apkFileName)), "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets it
        // open the content URI. The authority built above must match the provider the app
        // declares.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    // True when the default locale's language code is one of the seven listed. Only the language
    // is compared, so any country or script part is ignored.
    public static boolean isLocaleInList() {

        String language = Locale.getDefault().getLanguage();
        Logger.debug("Utils", "getDefault()=" + language);

        String[] languageList = {"ar", "de", "es", "fr", "it", "pt", "ru"};
        for (String lang : languageList) {
            if (language.equals(lang))
                return true;
        }

        return false;
    }

    // True for device types 51-54 and 56-60
    public static boolean isCertainDeviceType(int el) {
        return 54 == el || 53 == el || 52 == el || 51 == el || 56 == el || 57 == el || 58 == el || 59 == el || 60 == el;
    }


    // True only when the named package is found and its application flags mark it debuggable. Any
    // exception, including a missing package, gives false.
    public static boolean isPackageDebuggable(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageinfo = pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return packageinfo != null && ((packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {

        }
        return false;
    }

    // Returns true as soon as one view's text is empty after trimming; with no views passed it
    // returns false.
    public static boolean hasEmptyText(TextView... tvs) {
        boolean hasEmpty = false;
        for (TextView tv : tvs) {
            if (TextUtils.isEmpty(CommonUtils.getTrimmedText(tv))) {
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }


    // Returns short weekday names in the given locale, indexed 0 for Sunday through 6 for
    // Saturday, whatever the locale's first day of the week.
    public static String[] getWeekdayNames(Locale locale) {
        Calendar calendar = Calendar.getInstance();
        int[] values = {Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY};
        String names[] = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            calendar.set(Calendar.DAY_OF_WEEK, values[i]);
            names[i] = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, locale);
        }
        return names;
    }

    /**
     * 分析二维码
     */
    public static int parseQrCode(String code) {

        int retTips = 0;

        Logger.info("check_code", "code=" + code);
        QRCodec qrCodec = QRCodec.newRecognizedQRC(code);

        Logger.info("check_code", "qrCodec=" + qrCodec);
        // 非商务型设备，和非IPC_Sharing，和设备ID格式不相符，不能添加
        if (qrCodec == null || TextUtils.isEmpty(qrCodec.szDevID) || (TextUtils.equals(qrCodec.szDevID, code)) ||
                !(qrCodec.isFactoryProduction() || qrCodec.isIPCSharing()) ||
                !(qrCodec.szDevID.length() == 28 || qrCodec.szDevID.length() == 15)) {

            // The code is refused when the codec cannot read the text, finds no ID, or returns the
            // raw text itself as the ID. It is also refused when it is neither a
            // factory-production nor a sharing code, or when the ID is not 15 or 28 characters
            // long.
            return R.string.add_dev_qr_error;
        }


        // An ID starting with A is refused on the English servers and one starting with Z on all
        // others, so each of these codes is accepted by only one server group.
        if (qrCodec.szDevID.startsWith("A") && isEnglishServer())
            return R.string.dev_not_support_en_app;

        if (qrCodec.szDevID.startsWith("Z") && !isEnglishServer())
            return R.string.dev_not_support_cn_app;

        AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
        AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
        AddDeviceInfo.getInfo().devName = generateDeviceName();
        // Maps the code's device type onto the app's devType. Three specific values get 2, 4 and 3
        // (180 gives 4, for example), and every other value falls back to 1.
        if (qrCodec.c_device_type == 200) {
            AddDeviceInfo.getInfo().devType = 2;
        } else if (qrCodec.c_device_type == 180) {
            AddDeviceInfo.getInfo().devType = 4;
        } else if (qrCodec.c_device_type == 300) {
            AddDeviceInfo.getInfo().devType = 3;
        } else {
            AddDeviceInfo.getInfo().devType = 1;
        }

        // Smart Wi-Fi counts only for factory-production codes; the remaining flags come straight
        // from the codec.
        AddDeviceInfo.getInfo().isSupportWIFI = qrCodec.isFactoryProduction() && qrCodec.hasSmartWifi();
        AddDeviceInfo.getInfo().isSupportQR = qrCodec.hasScanQrConWifi();
        AddDeviceInfo.getInfo().isSupportLAN = qrCodec.hasEthernetSlot();
        AddDeviceInfo.getInfo().isSupportAP = qrCodec.hasAp();
        AddDeviceInfo.getInfo().isShareAdd = qrCodec.isIPCSharing();
        AddDeviceInfo.getInfo().isSupportVOICE = qrCodec.hasVoice();
        AddDeviceInfo.getInfo().isSupportHardUnbind = qrCodec.isSupportHardUnbind();
        AddDeviceInfo.getInfo().isSupport4G = qrCodec.has4G();

        // retTips is never changed, so reaching this line means success and returns 0.
        return retTips;
    }

    /**
     * 获取wlan0的mac地址
     */
    public static String getWlanMacAddress() {
        // Returns the wlan0 hardware address as upper-case hex pairs joined by colons; bytes 02
        // and AB give 02:AB. This default is returned unchanged when no interface named wlan0 has
        // an address or when listing the interfaces fails.
        String macSerial = "00:00:00:00:00:00";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();
                if (ni.getName().equals("wlan0")) {
                    byte[] mac = ni.getHardwareAddress();
                    if (mac != null && mac.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : mac) {
                            // %02X prints a Byte as two hex digits and treats a negative byte as
                            // unsigned, so 0xAB prints AB. The trailing colon is removed below.
                            sb.append(String.format("%02X:", b)); //此处使用X大写占位符
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }

                        macSerial = sb.toString().trim();
                        Logger.debug("Utils", "interfaceName=" + ni.getName() + " >>> mac=" + macSerial);
                        return macSerial;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    // Returns the running app's versionName, or an empty string if the package manager cannot find
    // it. versionName itself can be null when the manifest sets none.
    public static String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // Builds one SubDevice per FirmwareInfo entry, in order, copying name, version, url and size
    // into devId, subId, subDevName and chnNum. Type 1 marks the sub-device online, and a null
    // list yields an empty list.
    public static List<Device.SubDevice> toSubDeviceList(List<FirmwareInfo> FirmwareInfoList) {
        List<Device.SubDevice> subDevList = new ArrayList<Device.SubDevice>();
        for (int i = 0; FirmwareInfoList != null && i < FirmwareInfoList.size(); i++) {
            FirmwareInfo info = FirmwareInfoList.get(i);
            Device.SubDevice subDev = new Device.SubDevice();
            subDev.devId = info.name;
            subDev.subId = info.version;
            subDev.subDevName = info.url;
            subDev.chnNum = info.size;
            subDev.isOnline = info.type == 1;
            subDevList.add(subDev);
        }
        return subDevList;
    }

    // setSystemUiVisibility replaces all earlier flags. So true leaves only LAYOUT_STABLE set,
    // while false hides the navigation and status bars in immersive mode with the layout drawn
    // behind them. Exceptions are printed and swallowed.
    public static void setLayoutStableFlag(Activity activity, boolean isFullScreen) {
        try {
            if (isFullScreen) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // From API 17 on, returns the full physical size of the default display from getRealSize.
    // Earlier versions use the resources' display metrics, which can be smaller when system bars
    // take space.
    public static Point getScreenSize(Context context) {
        Point size;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            size = getRealScreenSize(context);
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size = new Point(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }

    @TargetApi(17)
    private static Point getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(size);
        return size;
    }

    // Removes duplicates in place, judged by equals and hashCode, and returns the same list
    // object. The new order is that of HashSet iteration, not the original order.
    public static List removeDuplicates(List originalList) {
        Set set = new HashSet(originalList);
        originalList.clear();
        originalList.addAll(set);

        return originalList;
    }

    // True only when the build's user_type is 1, 9, 17 or 20 and the saved server type preference
    // equals one of the two listed tags. A missing preference gives false.
    public static boolean isEnUrlUser() {
        int type_isEnUrl = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        boolean isEnUrl = (1 == type_isEnUrl || 9 == type_isEnUrl || 20 == type_isEnUrl || 17 == type_isEnUrl);
        String serverType = SpUtils.getString(SpUtils.PreferenceKey.SERVER_TYPE, null);
        return isEnUrl && (TextUtils.equals(serverType, "EN_URL") ||
                TextUtils.equals(serverType, "TRAGA_URL"));
    }


    @SuppressLint("MissingPermission")
    public static String getDeviceUniqueId(Context context) {
        String mac = getWlanMacAddress();
        Logger.debug("Utils", "mac=" + mac);

        String imei = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            imei = tm.getDeviceId();
        } catch (Exception e) {
            Logger.debug("Utils", "getDevice ex:" + e.getMessage());
        }

        Logger.debug("Utils", "imei=" + imei);

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        Logger.debug("Utils", "devId=" + androidId);

        String old_szLongID = mac + ":" + imei + ":" + androidId + ":" + context.getPackageName();
        Logger.debug("Utils", "old_szLongID=" + old_szLongID);

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        m.update(old_szLongID.getBytes(), 0, old_szLongID.length());
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();
        for (int i = 0; i < p_md5Data.length; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255 before it is written in
            // hex.
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 in front (proper
            // padding)
            if (b <= 0xF)
                m_szUniqueID += "0";
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        } // hex string to uppercase
        m_szUniqueID = m_szUniqueID.toUpperCase();
        Logger.debug("Utils", "new_szLongID=" + m_szUniqueID);

        return m_szUniqueID;
    }

    // When the build's user_type is 1, removes every entry with deviceType 5 from the list in
    // place. For other user types, or a null or empty list, nothing changes. Removal goes through
    // the iterator so entries can be deleted while the list is walked.
    public static void filterUserType(List<DeviceInfo> devList) {

        // 对某些类型的用户过滤不支持的方式
        int type_examine = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        final boolean isExamine = 1 == type_examine;
        // 过滤设备
        if (isExamine && devList != null && devList.size() != 0)
            for (Iterator<DeviceInfo> ite = devList.iterator(); ite.hasNext(); ) {
                DeviceInfo nextDev = ite.next();
                switch (type_examine) {
                    case 1:
                        // 不显示类型为5的设备
                        if (nextDev.deviceType == 5)
                            ite.remove();
                        break;
                    default:
                        break;
                }

            }
    }

    public static boolean isSpecialUserType() {
        return 9 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
    }

    // Reads the country_code_list array, where each entry is a name and a code separated by an
    // asterisk, and builds one SortModel per entry in resource order. The asterisk is escaped
    // because split takes a regular expression.
    public static ArrayList<SortModel> getCountryList(Context context) {
        String[] countryCodeList = context.getResources().getStringArray(R.array.country_code_list);
        ArrayList<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < countryCodeList.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.name = countryCodeList[i].split("\\*")[0];
            sortModel.code = countryCodeList[i].split("\\*")[1];
            String pinyin = PinyinUtils.getPinyin(sortModel.name);
            // sortLetters holds the whole upper-cased pinyin when it starts with a Latin letter (a
            // pinyin of zhongguo gives ZHONGGUO), and # otherwise, so such names are grouped
            // apart.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.sortLetters = pinyin.toUpperCase();
            } else {
                sortModel.sortLetters = "#";
            }

            mSortList.add(sortModel);
        }

        return mSortList;
    }

    // Same test as isPrimaryUserType: true only when the build's user_type resource is 1.
    public static boolean isDefaultUserType() {
        return 1 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
    }

    public static boolean isOneOrSeventeenUserType() {
        // True when user_type is 1 or 17.
        int type_examine = UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        return 1 == type_examine || 17 == type_examine;
    }

    public static boolean isPrimaryUserType() {
        return 1 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
    }

    public static boolean isUserTypeNotExcluded() {

        // The result is false only when user_type is 12 or 16; the resource is read once for each
        // test.
        final boolean isExcluded_12 = 12 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        final boolean isExcluded_16 = 16 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type);
        return !(isExcluded_12 || isExcluded_16);
    }

    public static boolean isEnglishServer() {
        // True when the current ServerRegistry tag is one of four English or test server tags.
        // parseQrCode uses this to refuse codes meant for the other server group.
        String serverTag = ServerRegistry.getInstance().getServerTag();
        return TextUtils.equals(serverTag, "EN_URL") || TextUtils.equals(serverTag, "TEST_URL_NET_EN") || TextUtils.equals(serverTag, "TEST_URL_LAN") || TextUtils.equals(serverTag, "TRAGA_URL");
    }

    /**
     * 针对特定机型处理
     */
    public static boolean isSpecialModel() {
        // Compares Build.MODEL with two exact model strings; any other model, including one with
        // different case, gives false.
        String model = Build.MODEL;
        boolean val = "PLK-TL01H".equals(model) || "SM-N9100".equals(model);
        Logger.debug("Adcance", "model=" + model + ",val=" + val);
        return val;
    }

    // Returns the camera name prefix followed by one more than the highest number already used
    // after it in DeviceManager's device names, or the bare prefix if no name fits. A name equal
    // to the prefix counts as 0, and a suffix that is not an integer is skipped. With prefix
    // Camera, the names Camera, Camera3 and Camera x give a maximum of 3 and return Camera4;
    // Camera alone gives Camera1.
    public static String generateDeviceName() {

        List<Device> devList = DeviceManager.getInstance().getDeviceList();

        // 计算设备名称索引号的最大值
        Integer maxDevNameIdx = null;
        String prefixDevName = UlifeplusApp.instance.getResources().getString(R.string.camera);
        for (Device dev : devList) {
            String devName = dev.deviceName;
            if (TextUtils.isEmpty(devName))
                continue;

            String nameSuffix;
            if (devName.startsWith(prefixDevName)) {
                // 满足格式
                nameSuffix = TextUtils.equals(devName, prefixDevName) ? "0" : devName.substring(prefixDevName.length());
                try {
                    // 格式：前缀 + 数字索引
                    Integer newDevNameIdx = Integer.parseInt(nameSuffix);
                    maxDevNameIdx = (maxDevNameIdx == null || newDevNameIdx > maxDevNameIdx) ? newDevNameIdx : maxDevNameIdx;
                } catch (Exception ex) {
                    // 不符合格式
                }
            }
        }

        return maxDevNameIdx == null ? prefixDevName : (prefixDevName + (maxDevNameIdx + 1));
    }

}
