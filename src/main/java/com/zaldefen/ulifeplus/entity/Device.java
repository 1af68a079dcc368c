/*
 * Models one camera or doorbell and its sub-devices. The constructor derives the product type,
 * connection type and feature flags from the uid and a positional capability string, and falls
 * back to a stored DevCap for the old TF flag. Per-user values such as the use count, stream
 * password and full-duplex choice are kept in SpUtils preferences under keys built from the
 * logged-in user name and the uid. getConnection creates the device connection on first use, and
 * the online, push and connection-type setters pass their values to it once it exists. compareTo
 * orders device lists online-first and then by use count, while saveSubDeviceList merges server
 * sub-device lists into the kept list.
 */
package com.zaldefen.ulifeplus.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.api.bean.DeviceStatus;
import com.obravia.platform.api.bean.NewerVersion;
import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.settings.DeviceSettings;
import com.obravia.platform.device.ulife.UlifeDevice;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.util.AppConfig;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;
import common.util.log.core.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Device implements Comparable<Device>{
    /**
     * Suffix appended to deviceUid to form the preference key that holds this device's DevCap
     * JSON.
     */
    private static final String DEVCAP_TAG = "_" + AppConfig.getConfigTag();                                       //key

    public static final int AUDIO_ENC_AAC = 0;                                                                     //音频编码格式aac
    public static final int AUDIO_ENC_G711A = 1;                                                                   //音频编码格式g711a
    public static final int AUDIO_ENC_UNKNOW = -1;

    public static final int STREAM_TUTK = 1;
    public static final int STREAM_P2P = 2;
    public static final int STREAM_TCP = 3;

    public static final int TALK_HALF_DUPLEX = 0;                                                                  //半双工设备
    public static final int TALK_FULL_DUPLEX = 1;                                                                  //全双工设备
    public static final int TALK_ALL_SUPPORT = 2;                                                                  //全双工半双工都支持

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_DOOR_BELL = 2;
    public static final int TYPE_P2P = 3;

    /**
     * 是否支持以往的TF卡存储方式
     */
    public boolean isSupportOldTF;
    /**
     * 默认流连接密码
     */
    public static final String DEFAULT_STREAM_PSW = "";
    /**
     * Suffix of the per-user stream password key, which is built as userName + deviceUid + this
     * tag.
     */
    private static final String STREAM_PSW_TAG = "_STREAM_PSW_TAG";

    public String preTag;                                                                                               //服务器唯一标识ID 前缀
    public String deviceUid;                                                                                            //门铃服务器唯一设备ID
    public String MAC;                                                                                                  //门铃MAC地址
    public String devPsw;                                                                                               //设备密码
    public String p2pId;                                                                                                //P2P设备ID
    public int createChn;                                                                                               //创建频道编号，从0开始，比如：0,1,2,3
    public int productType = TYPE_NORMAL;                                                                               //设备类型
    public int deviceType;

    /**
     * Keeps STREAM_TUTK when the first capability character is not a digit.
     */
    private int streamType = STREAM_TUTK;                                                                               //从能力级字符串第一位解析
    /**
     * Parsed from the third capability character; isSupportFullDuplex and isOpenFullDuplex
     * interpret it against the TALK_ constants.
     */
    private int talkType = TALK_HALF_DUPLEX;
    /**
     * Use count loaded from preferences in the constructor and raised by refreshFrequencyOfUse;
     * compareTo ranks devices by it.
     */
    private int frequencyOfUse;
    /**
     * Cache that getDevCap fills lazily from preferences and that saveDevCap replaces.
     */
    private DevCap devCap;
    private DeviceSettings connType;
    /**
     * Created by the first getConnection call or injected through setConnection; the setters
     * update it only when it is non-null.
     */
    private DeviceConnection conn;

    public String deviceName;                                                                                           //门铃名称
    public boolean isOnline;                                                                                            //在线状态，注意：默认值为false，这是java的默认规则
    public boolean isOwn;

    public boolean isMultiSplit;
    public String sDevCap;                                                                                              //门铃能力级
    public int audioEncType = AUDIO_ENC_UNKNOW;                                                                         //音频编码类型, 默认-1，无
    public boolean isSupportTF;
    public boolean isSuportCloud;                                                                                       //是否支持云存储

    public String deviceHdwVer;
    public String deviceSfwVer;
    public Map<Integer, Integer> pinPortStatusMap;

    protected boolean isPushMsgOpen = true;                                                                             //是否接收推送消息
    public List<SubDevice> subDevList;
    public boolean hasDevNewUpdate;
    public NewerVersion versionInfo;
    /**
     * Stays 1 unless setCamSwitchStatus changes it; door bells always report 1.
     */
    protected int camSwitchStatus = 1;
    private boolean doorCallingEnable = true;

    public Device(String deviceUid) {
        // Passing TYPE_TUTK skips the main constructor's uid-based connection type lookup.
        this(deviceUid, null, DeviceSettings.TYPE_TUTK);
    }

    public Device(String deviceUid, String sDevCaps, DeviceSettings type) {
        // Connection mode 18 replaces any passed type with TYPE_P2P.
        if (UlifeplusApp.connMode == 18) {
            type = DeviceSettings.TYPE_P2P;
        }
        this.deviceUid = deviceUid;
        this.frequencyOfUse = getFrequencyOfUse();
        // The uid needs at least 5 characters. Characters 3 and 4 equal to "O6" or "Q5" mark a
        // door bell; otherwise a 15-character uid marks TYPE_P2P, and any other uid keeps
        // TYPE_NORMAL.
        String subStr = deviceUid.substring(3, 5);
        Logger.info("Device", "deviceUid.substring(3, 5)=" + subStr);
        if ("O6".equals(subStr) || "Q5".equals(subStr)) {
            productType = TYPE_DOOR_BELL;
        } else if (deviceUid.length() == 15) {
            productType = Device.TYPE_P2P;
        }
        sDevCap = sDevCaps;
        // parseDevCap must run before handleOldTF, which uses the stored DevCap only when the
        // string is too short to carry the TF flag.
        parseDevCap(sDevCaps);
        handleOldTF();
        // Door bells get cloud and TF support whatever the capability string said.
        if (productType == TYPE_DOOR_BELL) {
            isSuportCloud = true;
            isSupportTF = true;
        }
        // With no type given, the digit at uid index 5 selects the connection type through
        // DeviceSettings.fromValue; a non-digit there throws NumberFormatException.
        if (type == null) {
            int p2pHwVersion = Integer.parseInt(deviceUid.substring(5, 6));
            connType = DeviceSettings.fromValue(p2pHwVersion);
        } else {
            connType = type;
        }
        Logger.info("Device", "streamType=" + streamType + ",isSupportCloud=" + isSuportCloud + ",isSupportTF=" + isSupportTF + ",productType=" + productType + ",connType=" + connType);
    }

    public static void setFullDuplex(String uid, boolean open) {
        UserInfo user = UlifeplusApp.instance.userInfo;
        // Stores the user's full-duplex choice under the key that isOpenFullDuplex reads; requires
        // a logged-in user, because userInfo is dereferenced.
        SpUtils.putBoolean(SpUtils.buildKey(SpUtils.PreferenceKey.FULL_DUPLEX, user.userName, uid), open);
    }

    private int getFrequencyOfUse() {
        UserInfo user = UlifeplusApp.instance.userInfo;
        if (user != null) {
            // The key is userName + deviceUid + "_frequencyOfUse", the same key
            // refreshFrequencyOfUse writes. With no user the field keeps its current value, which
            // is 0 during construction.
            frequencyOfUse = SpUtils.getInt(user.userName + deviceUid + "_frequencyOfUse", 0);
        }
        return frequencyOfUse;
    }

    /**
     * 根据是否有TF卡决定是否需要用OLD方式处理TF卡，此方法需要放在解析DevCap后
     */
    private void handleOldTF() {
        // The stored DevCap's hasSdCard sets isSupportOldTF only when the capability string has no
        // second character; if no DevCap is stored, the flag keeps its value.
        if (TextUtils.isEmpty(sDevCap) || sDevCap.length() < 2) {
            devCap = getDevCap();
            //旧方式处理
            if (devCap != null) {
                isSupportOldTF = devCap.hasSdCard;
            }
        }
    }

    private void parseDevCap(String devCap) {
        // Reads up to five positional characters. For example, "21110" gives streamType 2, cloud
        // and TF support, talkType 1 (full duplex), multi-split on and audioEncType 0 (AAC).
        // Characters past index 4 are ignored, and a non-digit at a numeric position leaves that
        // field at its default.
        if (!TextUtils.isEmpty(devCap)) {
            //流服务 云存储/TF卡支持 双向语音类型 是否支持多分屏 音频编码类型
            char[] lst = devCap.toCharArray();
            for (int i = 0; i < lst.length; i++) {
                if (i == 0) {
                    try {
                        streamType = Integer.parseInt(lst[i] + "");
                    } catch (Exception e) {
                    }
                }
                if (i == 1) {
                    try {
                        char value = lst[i];
                        // '1' means cloud and TF, '3' cloud only, '2' TF only and '0' old-style
                        // TF; any other character clears all three flags.
                        isSuportCloud = (value == '1' || value == '3') ? true : false;
                        isSupportTF = (value == '1' || value == '2') ? true : false;
                        //处理旧TF卡方式
                        isSupportOldTF = (value == '0') ? true : false;
                        Logger.info("Device", "cap=" + value + " isSuportCloud=" + isSuportCloud + " isSupportTF=" + isSupportTF + " isSupportOldTF=" + isSupportOldTF);
                    } catch (Exception e) {
                    }
                }
                if (i == 2) {
                    try {
                        talkType = Integer.parseInt(lst[i] + "");
                    } catch (Exception e) {
                    }
                }
                if (i == 3) {
                    try {
                        isMultiSplit = TextUtils.equals("1", "" + lst[i]);
                    } catch (Exception e) {
                    }
                }
                if (i == 4) {
                    try {
                        audioEncType = Integer.parseInt(lst[i] + "");
                    } catch (Exception e) {
                    }
                }
            }
            Logger.info("Device", "isMultiSplit=" + isMultiSplit);
        }
    }

    public void clearDevCap() {
        devCap = null;
        // Clears the cache and writes null under the key that getDevCap reads, so the old
        // capability set is dropped from both places.
        SpUtils.putString(deviceUid + DEVCAP_TAG, null);
    }

    /**
     * 按常用程度排序,数值越大越常用
     */
    @Override
    public int compareTo(Device o) {
        // Online devices sort before offline ones, and within the same online state the higher use
        // count comes first. For example, counts 3 (this) and 5 (other) give 5 - 3 = 2, which
        // places this device after the other.
        int result = 0;
        if (isPlatDevOnline() && o.isPlatDevOnline()) {
            //均在线,按使用频率排序结果
            result = o.frequencyOfUse - this.frequencyOfUse;
        } else if (isPlatDevOnline() == false && o.isPlatDevOnline() == false) {
            //均不在线,按使用频率排序结果
            result = o.frequencyOfUse - this.frequencyOfUse;
        } else if (isPlatDevOnline() && o.isPlatDevOnline() == false) {
            //在线设备排在不在线的前面
            result = -1;
        } else if (isPlatDevOnline() == false && o.isPlatDevOnline()) {
            //在线设备排在不在线的前面
            result = 1;
        }
        return result;
    }

    public boolean deleteSubDeviceById(String subId) {
        if (subDeviceListIsNotEmpty()) {
            for (SubDevice sub : subDevList) {
                if (sub.subId.equals(subId)) {
                    // Returning right after remove stops the for-each loop from advancing over the
                    // changed list, which could throw ConcurrentModificationException.
                    subDevList.remove(sub);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Device device = (Device) o;
        // Identity is the uid alone, matching hashCode, so two objects with the same uid are equal
        // whatever their other fields hold.
        return deviceUid != null ? deviceUid.equals(device.deviceUid) : device.deviceUid == null;
    }

    /**
     * 根据创建的频道查找子设备
     *
     * @param createChn 创建的频道
     */
    public SubDevice findSubDeviceByChannel(int createChn) {
        if (subDeviceListIsNotEmpty()) {
            for (SubDevice sub : subDevList) {
                // Returns the first sub-device on that channel, or null when none matches or the
                // list is empty.
                if (sub.chnNum == createChn) {
                    return sub;
                }
            }
        }
        return null;
    }

    public SubDevice findSubDeviceBySubDevId(String subDevId) {
        if (subDeviceListIsNotEmpty() && !TextUtils.isEmpty(subDevId)) {
            for (SubDevice sub : subDevList) {
                if (sub.subId.equals(subDevId)) {
                    return sub;
                }
            }
        }
        return null;
    }

    public int getCamSwitchStatus() {
        //门铃没有开关摄像头功能
        if (productType == TYPE_DOOR_BELL) {
            camSwitchStatus = 1;
        }
        return camSwitchStatus;
    }

    public boolean getPushDoorCallingEnable() {
        return true;
    }

    public DeviceSettings getConnType() {
        return connType;
    }

    public synchronized DeviceConnection getConnection() {
        Logger.info("GET_CONN", "conn:" + conn + "::" + deviceUid+ ",connType," + connType);
        // Synchronized so that concurrent callers get the same connection. A new connection is
        // connected with argument 0 and then receives the current platform online state.
        if (conn == null) {
            conn = new UlifeDevice(deviceUid, "admin", "YOUR_DEVICE_PASSWORD", connType, isPushMsgOpen);
            conn.connect(0);
            setPlatDevOnline(isOnline);
        }
        return conn;
    }

    public synchronized void setConnection(DeviceConnection conn) {
        this.conn = conn;
    }

    public DevCap getDevCap() {
        if (devCap == null) {
            String json = SpUtils.getString(deviceUid + DEVCAP_TAG, null);                                          //获取存储的设备能力集DevCap JSON序列化串
            Logger.debug("DevCap", deviceUid + DEVCAP_TAG + "::JSON::" + json);
            // A missing or empty entry leaves devCap null, so callers must handle a null result.
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new Gson();
                devCap = gson.fromJson(json, DevCap.class);
            }
        }
        Logger.debug("DevCap", devCap + "");
        return devCap;
    }

    public String getStreamPsw() {
        String streamPsw = DEFAULT_STREAM_PSW;
        // Returns DEFAULT_STREAM_PSW when no user is logged in or nothing is stored.
        if (UlifeplusApp.instance.userInfo != null) {
            streamPsw = SpUtils.getString(UlifeplusApp.instance.userInfo.userName + deviceUid + STREAM_PSW_TAG, DEFAULT_STREAM_PSW);
            Logger.info("StreamPsw", deviceUid + STREAM_PSW_TAG + "::getStreamPsw");
        }
        return streamPsw;
    }

    /**
     * 获取子设备个数
     *
     * @return -0:无子设备可用
     */
    public int getSubDeviceSize() {
        if (subDeviceListIsNotEmpty()) {
            return subDevList.size();
        }
        return 0;
    }

    public int getTalkTypeSupported() {
        return talkType;
    }

    public void handleDevIdFormNet(String netId) {
        try {
            if (!TextUtils.isEmpty(netId)) {
                // Splits a network id into a 10-character prefix and the uid that follows, so a
                // 25-character id gives a 15-character uid. An id shorter than 10 characters
                // throws inside the try and leaves both fields unchanged. The values the
                // constructor derived from the uid are not recomputed.
                this.preTag = netId.substring(0, 10);
                this.deviceUid = netId.substring(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int hashCode() {
        return deviceUid != null ? deviceUid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Device{" +
                ", deviceUid='" + deviceUid + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", createChn=" + createChn +
                ", isPlatDevOnline=" + isOnline +
                ", isOwn=" + isOwn +
                ", MAC='" + MAC + '\'' +
                ", devPsw='" + devPsw + '\'' +
                ", p2pId='" + p2pId + '\'' +
                ", isPushMsgOpen=" + isPushMsgOpen +
                '}';
    }


    public boolean isPlatDevOnline() {
        return this.isOnline;
    }

    public boolean isPushMsgOpen() {
        return isPushMsgOpen;
    }

    public boolean isSupportFullDuplex() {
        // Half duplex and any unknown value give false; full duplex and the mode that supports
        // both give true.
        switch (talkType) {
            case Device.TALK_HALF_DUPLEX:
                return false;
            case Device.TALK_ALL_SUPPORT:
            case Device.TALK_FULL_DUPLEX:
                return true;
        }
        return false;
    }

    public boolean isOpenFullDuplex() {
        switch (talkType) {
            case Device.TALK_HALF_DUPLEX:
                return false;
            case Device.TALK_FULL_DUPLEX:
                return true;
            case Device.TALK_ALL_SUPPORT:
                // Only the mode that supports both reads the user's stored choice, which defaults
                // to true; this needs a logged-in user.
                UserInfo user = UlifeplusApp.instance.userInfo;
                return SpUtils.getBoolean(SpUtils.buildKey(SpUtils.PreferenceKey.FULL_DUPLEX, user.userName, deviceUid), true);
        }
        return false;
    }

    public void refreshFrequencyOfUse() {
        // Raises the in-memory count and saves it under the key that getFrequencyOfUse reads;
        // requires a logged-in user.
        this.frequencyOfUse++;
        SpUtils.putInt(UlifeplusApp.instance.userInfo.userName + deviceUid + "_frequencyOfUse", frequencyOfUse);
    }

    public void saveDevCap(DevCap devCap) {
        // A null DevCap is ignored. Otherwise the DevCap is saved as JSON and cached, and
        // handleOldTF runs again so that isSupportOldTF follows it.
        if (devCap != null) {
            Gson gson = new Gson();
            String json = gson.toJson(devCap);
            Logger.info("DevCap", deviceUid + DEVCAP_TAG + "::SAVE :: " + json);
            SpUtils.putString(deviceUid + DEVCAP_TAG, json);                                                        //保存设备能力集DevCap JSON序列化串
            this.devCap = devCap;
            handleOldTF();
        }
    }

    public void saveSubDeviceList(List<SubDevice> subDevices) {
        // Null or empty input leaves the current list as it is, without clearing it.
        if (subDevices == null || subDevices.isEmpty()) {
            return;
        }
        // Merges in place so that existing SubDevice objects stay the same objects. For example,
        // old [A, B] and new [B', C] drops A, copies the online state, name and channel from B'
        // into B, and then appends C.
        if (subDeviceListIsNotEmpty()) {
            Iterator<SubDevice> iterator = this.subDevList.iterator();
            while (iterator.hasNext()) {//老列表
                SubDevice oldSubDev = iterator.next();
                boolean findNoMatch = true;
                for (SubDevice newSubDev : subDevices) {//新列表
                    if (oldSubDev.subId.equals(newSubDev.subId)) {
                        findNoMatch = false;
                        //匹配后更新旧数据后跳出循环
                        oldSubDev.isOnline = newSubDev.isOnline;
                        oldSubDev.subDevName = newSubDev.subDevName;
                        oldSubDev.chnNum = newSubDev.chnNum;
                        break;
                    }
                }
                if (findNoMatch) {
                    iterator.remove();
                }
            }
            //再次更新
            for (SubDevice subDev : subDevices) {
                boolean findNoMatch = true;
                for (SubDevice tmp : this.subDevList) {
                    if (subDev.subId.equals(tmp.subId)) {
                        findNoMatch = false;
                        break;
                    }
                }
                if (findNoMatch) {
                    this.subDevList.add(subDev);
                }
            }
        } else {
            //直接添加
            this.subDevList = Collections.synchronizedList(new ArrayList<SubDevice>());
            this.subDevList.addAll(subDevices);
        }
        // Puts online sub-devices first and orders each group by ascending channel number.
        Collections.sort(subDevList, new Comparator<SubDevice>() {
            @Override
            public int compare(SubDevice lhs, SubDevice rhs) {
                if (lhs.isOnline && !rhs.isOnline) {
                    return -1;
                }
                if (!lhs.isOnline && rhs.isOnline) {
                    return 1;
                }
                return Integer.valueOf(lhs.chnNum).compareTo(rhs.chnNum);
            }
        });
    }

    public void setCamSwitchStatus(int camSwitchStatus) {
        //门铃没有开关摄像头功能
        if (productType != TYPE_DOOR_BELL) {
            this.camSwitchStatus = camSwitchStatus;
        }
    }

    public void setConnType(DeviceSettings connType) {
        // getConnection runs first, so a missing connection is created with the previous type
        // before it is switched to the new one.
        DeviceConnection conn = getConnection();
        this.connType = connType;
        conn.setConnType(connType);
    }

    public void setCreateChn(int chn) {
        createChn = chn;
        // Also passes the device to DeviceManager.updateDevice so that the manager holds the new
        // channel.
        DeviceManager.getInstance().updateDevice(this);
    }

    /**
     * 参数未使用，只把底层连接的在线状态设为11
     */
    public void setOnline(boolean isOnline) {
        if (conn != null) {
            conn.setOnlineState(11);
        }
    }

    public void setPlatDevOnline(boolean isOnline) {
        this.isOnline = isOnline;
        // The connection exists only after getConnection, which copies isOnline into it when it is
        // created.
        if (conn != null) {
            conn.setPlatOnline(isOnline);
        }
    }

    public void setPushDoorCallingEnable(boolean doorCallingEnable) {
        // Devices that are not door bells ignore this call.
        if (productType == TYPE_DOOR_BELL) {
            this.doorCallingEnable = doorCallingEnable;
        }
    }

    /**
     * true:接收推送信息
     * false:不接收推送消息
     */
    public void setPushMsgOpen(boolean pushMsgOpen) {
        this.isPushMsgOpen = pushMsgOpen;
        // When the integer resource user_type equals 12, the flag is set to true whatever was
        // passed. The final value goes to the connection, if one exists, and to
        // DeviceManager.savePushMsgState.
        if (12 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type)) {
            this.isPushMsgOpen = true;
        }
        if (conn != null) {
            conn.setPushMsgOpen(isPushMsgOpen);
        }
        DeviceManager.savePushMsgState(deviceUid, isPushMsgOpen);
    }

    /**
     * 设置流密码
     */
    public void setStreamPsw(String oldPsw) {
        String userName = UlifeplusApp.instance.userInfo.userName;
        Logger.info("StreamPsw", deviceUid + STREAM_PSW_TAG + "::setStreamPsw");
        // Written under the key that getStreamPsw reads; requires a logged-in user, because
        // userInfo is dereferenced.
        SpUtils.putString(userName + deviceUid + STREAM_PSW_TAG, oldPsw);

    }

    public void setTalkTypeSupported(int optLan) {
        this.talkType = optLan;
    }

    public boolean subDeviceListIsNotEmpty() {
        return subDevList != null && !subDevList.isEmpty();
    }

    public void updateSubDeviceStatus(List<DeviceStatus.SubDevice> subDevices) {
        if (subDevices != null && !subDevices.isEmpty()) {
            for (DeviceStatus.SubDevice subDevice : subDevices) {
                SubDevice sub = findSubDeviceBySubDevId(subDevice.subId);
                if (sub != null) {
                    // A status whose subId matches no kept sub-device is ignored, and only online
                    // == 1 counts as online.
                    sub.isOnline = subDevice.online == 1;
                }
            }
        }
    }

    /**
     * Sub-device entry; the merge and lookup methods match entries by subId, and the sort orders
     * them by isOnline and chnNum.
     */
    public static class SubDevice {
        public boolean isOnline;                                                                   //是否在线
        public String devId;                                                                       //设备ID
        public String subId;                                                                       //子设备ID
        public String subDevName;                                                                  //子设备名
        public int chnNum;                                                                         //频道编号(0,1,2,3...)
    }
}
