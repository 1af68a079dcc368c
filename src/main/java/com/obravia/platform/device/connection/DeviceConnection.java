package com.obravia.platform.device.connection;

import com.obravia.platform.device.callback.OnFrameCallback;
import com.obravia.platform.device.model.DevTime;
import com.obravia.platform.device.settings.DeviceSettings;

/**
 * The app's handle to one device (Device.getConnection()). Calls return at once (true = sent);
 * each answer arrives as a DevResult at the device's listeners (BaseDevice.addDevResultListener),
 * named by the DevCmd in brackets. chn is the channel, 0 for a single camera.
 */
public interface DeviceConnection {

    // session: connection, channels, streams, talk

    /** [connect] ConnectResult */
    boolean connect(int chn);

    boolean isConnected();

    void setConnType(DeviceSettings connType);

    /** 11 marks the session offline, so the next connect opens it again. */
    void setOnlineState(int state);

    void setPlatOnline(boolean online);

    void setPushMsgOpen(boolean open);

    /** [getDevChnNum] GetDevChnNumResult */
    boolean getDevChnNum();

    /** [createDevChn] response code = the number of channels created */
    boolean createDevChn(int chnNum);

    /**
     * [startVideo] Opens stream kind (0 live, 4 SD-card records) and hands its frames to callback.
     * timeZone is 24 + the raw offset in hours.
     */
    boolean openStream(int chn, int kind, String password, int utcTime, int timeZone, OnFrameCallback callback);

    boolean closeStream(int chn, int kind, OnFrameCallback callback);

    void removeDataListener(OnFrameCallback callback);

    /** quality 0 high, 1 low */
    boolean switchStream(int chn, int quality);

    /** Adds the device's audio to the open live stream. */
    boolean startAudio(int chn);

    /** [startTalk] */
    boolean startTalk(int chn);

    boolean stopTalk(int chn);

    /** Talk audio, 8 kHz 16-bit mono PCM. */
    boolean sendTalkData(int chn, byte[] data, int len);

    /**
     * Plays the SD-card record starting at startTime (epoch seconds) into the open kind-4 stream:
     * type 0 one picture (preview), 2 the whole record.
     */
    boolean playRecord(int chn, int startTime, int type, int duration);

    // device commands, sent through the platform

    /** [getDevInfo] GetDevInfoResult */
    boolean getDevInfo(int chn);

    /** [getDevParamInfo] GetDevParamInfoResult */
    boolean getDevParamInfo(int chn);

    /** [getDevCapability] GetDevCapabilityResult */
    boolean getDevCapability(int chn);

    /** [getBatteryLevel] GetBatteryLevelResult */
    boolean getBatteryLevel(int chn);

    /** [checkDoorCamStatus] CheckDoorCamStatusResult */
    boolean checkDoorCamStatus(int chn);

    /** [getDevSwitch] GetDevSwitchResult */
    boolean getDevSwitch(int chn);

    /** [setDevSwitch] */
    boolean setDevSwitch(int chn, int enable);

    /** [setDevMicSwitch] */
    boolean setMicSwitch(int chn, int micVolume);

    /** [setDevLedSwitch] */
    boolean setLedSwitch(int chn, int lightLevel);

    /** [setDevRecord] */
    boolean setRecord(int chn, int record_status);

    /** [setVideoMode] mode 3 = on, 0 = off */
    boolean setVideoMode(int chn, int mode);

    /** [getDevNightSwitch] GetDevNightSwitchResult */
    boolean getDevNightSwitch(int chn);

    /** [setDevNightSwitch] switch_status = day/night, mode = auto */
    boolean setDevNightSwitch(int chn, int switch_status, int mode);

    /** [getDevRecordDuration] GetDevRecordDurationResult */
    boolean getDevRecordDuration(int chn);

    /** [getMotionDetect] GetMotionDetectResult */
    boolean getMotionDetect(int chn);

    /** [setMotionDetect] */
    boolean setMotionDetect(int chn, int detect_id, int enable, int sensitive, int level, boolean[] area);

    /** [getPirDetect] GetPirDetectResult */
    boolean getPirDetect(int chn);

    /** [setPirDetect] */
    boolean setPirDetect(int chn, int pir_device_num, int switch_status);

    /** [getChannelPirdetect] GetChannelPirDetectResult */
    boolean getChannelPirDetect(int chn);

    /** [setChannelPirdetect] the values of GetChannelPirDetectResult: alarmRing, onOff, delay, sensitivity */
    boolean setChannelPirDetect(int chn, int pir_device_num, int enable, int level, int pir_sensitive);

    /** [setLightTimeInfo] */
    boolean setLightTimeInfo(int chn, int led_profile_id, int enable, int bright, int color, boolean[] cycle_bits);

    /** [setAudioDetect] */
    boolean setAudioDetect(int chn, int audioNum, int enable);

    /** [setDevTemp] mTempF 1 = °F; the alarm limits */
    boolean setDevTemp(int chn, int mTempF, int mTempCUp, double mHumidityUp, double mHumidityDown);

    /** [setDevNtscPal] mode: 0 auto, else the light frequency in Hz */
    boolean setNtscPal(int chn, int mode);

    /** [getDevNtscPal] GetDevNtscPalResult */
    boolean query1554(int chn);

    /** [resetDevTime] devTimeStampe: epoch seconds */
    boolean resetDevTime(int chn, long devTimeStampe, DevTime devTime);

    /** [setStreamPsw] */
    boolean setStreamPsw(int chn, String psw);

    /** [modifyStreamPsw] */
    boolean modifyStreamPsw(int chn, String oldPsw, String newPsw);

    /** [getDevWifiList] GetDevWifiListResult */
    boolean getDevWifiList(int chn);

    /** [setWifiInfo] */
    boolean setDevWifiInfo(int chn, String essidCode, String cryptKey, int cryptType, int networkLinkquality);

    /** [setUpdate] SetUpdateResult; sent again while the update runs, it reports the progress */
    boolean setUpdate(int chn, String url, int port);

    /** [cancelUpdate] */
    boolean cancelUpdate(int chn, String url, int port);

    /** [ptz] */
    boolean ptzControl(int chn, int value);

    /** [startDevRing] */
    boolean playLullaby(int chn);

    /** [stopDevRing] */
    boolean stopLullaby(int chn);

    /** [getSubDeviceInfo] GetSubDeviceInfoResult */
    boolean getSubDeviceInfo(int chn);

    /** [setDoorbellRingRemind] */
    boolean setDoorbellRingRemind(int chn, int enable);

    /** [setDoorbellLedRemind] */
    boolean setDoorbellLedRemind(int chn, int enable);

    /** [getGatewayVolume] GetGatewayVolumeResult */
    boolean getGatewayVolume(int chn);

    /** [setGatewayVolume] */
    boolean setGatewayVolume(int chn, int sound_mode);

    /** [getCryAlarmInfo] GetCryAlarmInfoResult */
    boolean getCryAlarmInfo(int chn);

    /** [setCryAlarmInfo] */
    boolean setCryAlarmInfo(int chn, int enable);

    /** [getFileForMonth] GetFileForMonthResult; calendarId "yyyyMM", null for every month */
    boolean getFileForMonth(int chn, int num, String calendarId);

    /** [getAllRecordList] GetAllRecordListResult pages, then an empty page */
    boolean getFileForDay(int chn, int device, String date, int page, String timeZone, int getAll);

    /** [getAllAlarmList] GetAllAlarmListResult pages, then an empty page */
    boolean queryAlarmList(int chn, int num, String beginTime, String endTime);

    /** [deleteDeviceRecordFileByTime] begin/end pairs in epoch seconds */
    boolean deleteRecordFileByTime(int chn, long[] beginEndTimeStamp);

    /** [formatDevSdCard] */
    boolean formatDevSdCard(int chn);

    /** [getNvrRecFile] GetNvrRecFileResult */
    boolean getNvrRecFile(int chn, int type, String startTime, String endTime);
}
