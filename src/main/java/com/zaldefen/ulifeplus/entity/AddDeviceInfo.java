/*
 * Holds the state of one add-device flow in a single shared instance. getInfo creates the instance
 * on first use with double-checked locking, other code fills its public fields (network name and
 * password, device uid and type, chosen add method, capability flags), and release discards it.
 * After release, the next getInfo builds a fresh instance with devType 1 and addType
 * TYPE_SETTING_WIFI, so no field carries over except the static isAddByAp flag. The TYPE_
 * constants are the values that addType takes.
 */
package com.zaldefen.ulifeplus.entity;

import com.zaldefen.lan.LanDevice;

public class AddDeviceInfo {
    //type
    /**
     * 二维码
     */
    public static final int TYPE_CODE = 2;
    /**
     * 局域网
     */
    public static final int TYPE_LAN = 3;
    /**
     * 通过朋友分享登入
     */
    public static final int TYPE_SHARE = 4;
    /**
     * 进入局城网设置手机 Wi-Fi 热点的名称与WIFi密码
     */
    public static final int TYPE_SETTING_WIFI = 5;
    /**
     * 语音配对
     */
    public static final int TYPE_VOICE = 6;
    /**
     * AP
     */
    public static final int TYPE_AP = 7;
    /**
     * wifi
     */
    public static final int TYPE_WIFI = 1;

    /**
     * The shared instance; it is null before the first getInfo call and again after release.
     */
    private static AddDeviceInfo addDeviceInfo;
    public String ssid;
    public String apSSID;
    public String bssid;
    /**
     * 设备型号
     */
    public int devType;
    public int localIp;
    public String phoneMac;
    public String wifiPsw;
    public LanDevice mLanDevice;
    public String devUid;
    /**
     * 添加设备的过程的类型
     */
    public int addType = -1;
    public int smartWifiModule;
    //判断是否从分享界面进入
    public boolean isShareAdd;
    public String devName;
    public int voiceHZ;

    /**
     * 是否处于重置wifi后局域网准备添加的过程的标志
     */
    public static boolean isAddByAp = false;

    public boolean isSupportWIFI, isSupportQR, isSupportLAN, isSupportAP, isSupportVOICE;

    public boolean isSupportHardUnbind;

    public boolean isUnbind;

    public boolean isSupport4G;

    public static AddDeviceInfo getInfo() {
        // The second check runs under the class lock, so two threads that both pass the first
        // check still construct only one object.
        if (addDeviceInfo == null) {
            synchronized (AddDeviceInfo.class) {
                if (addDeviceInfo == null) {
                    addDeviceInfo = new AddDeviceInfo();
                }
            }
        }
        return addDeviceInfo;
    }

    private AddDeviceInfo() {
        devType = 1;
        addType = AddDeviceInfo.TYPE_SETTING_WIFI;
    }

    public static void release() {
        if (addDeviceInfo != null) {
            // The LAN device's connection is released before the references are cleared, so the
            // next flow neither reuses nor reaches the old LanDevice.
            if (addDeviceInfo.mLanDevice != null) {
                addDeviceInfo.mLanDevice.getConnection().release();
                addDeviceInfo.mLanDevice = null;
            }
            addDeviceInfo = null;
        }
    }

    @Override
    public String toString() {
        return "AddDeviceInfo{" +
                "addType=" + addType +
                ", devUid='" + devUid + '\'' +
                ", devName='" + devName + '\'' +
                ", smartWifiModule=" + smartWifiModule +
                ", devType=" + devType +
                ", ssid='" + ssid + '\'' +
                ", wifiPsw='" + wifiPsw + '\'' +
                ", bssid='" + bssid + '\'' +
                ", localIp=" + localIp +
                ", phoneMac='" + phoneMac + '\'' +
                ", voiceHZ=" + voiceHZ +
                ", isSupportWIFI=" + isSupportWIFI +
                ", isSupportQR=" + isSupportQR +
                ", isSupportLAN=" + isSupportLAN +
                ", isSupportAP=" + isSupportAP +
                ", isSupportVOICE=" + isSupportVOICE +
                ", isShareAdd=" + isShareAdd +
                '}';
    }
}
