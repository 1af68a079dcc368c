package com.obravia.platform.device.result;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One reply or event of a device: the command it answers (DevCmd), its response code (0 =
 * success) and the JSON it came in (null for results of the native session). Subclasses read
 * their fields from the reply's Body.DeviceParam, so a reply without them (a failed request)
 * leaves the fields at their defaults.
 */
public class DevResult {

    public enum DevCmd {
        // native session
        connect, getDevChnNum, createDevChn, startVideo, startTalk, sendSpeakFile,
        // device settings
        getDevInfo, getDevParamInfo, getDevCapability, getBatteryLevel, checkDoorCamStatus,
        getDevSwitch, setDevSwitch, setDevMicSwitch, setDevLedSwitch, setLightSwitch, getVideoMode, setVideoMode,
        getDevNightSwitch, setDevNightSwitch, getDevNtscPal, setDevNtscPal, setDevRecord,
        getDevRecordDuration, setDevRecordDuration, setStreamQuality, getStreamBitRateLevel, setStreamBitRateLevel,
        getStreamPsw, setStreamPsw, modifyStreamPsw, getDevRing, setDevRing, startDevRing, stopDevRing,
        getMotionDetect, setMotionDetect, setAudioDetect, getPirDetect, setPirDetect, getChannelPirdetect,
        setChannelPirdetect, getLightTimeInfo, setLightTimeInfo, getDevWifiList, setWifiInfo, resetDevTime,
        setUpdate, cancelUpdate, ptz, getCameraSigno, getStillCamTime, setStillCamTime, getSnapDistance,
        setSnapDistance, setProjectionLight,
        // doorbell gateway and sub-devices
        getSubDeviceInfo, addSubDeviceSuccessfulMsg, deleteSubDeviceSuccessfulMsg, setDoorbellRingRemind,
        setDoorbellLedRemind, getGatewayVolume, setGatewayVolume, getCryAlarmInfo, setCryAlarmInfo,
        // SD card records
        getFileForMonth, getAllRecordList, getAllAlarmList, getRefreshRecordList, getRefreshAlarmRecordList,
        getRefreshOldestTime, setLocalStoreCfg, deleteFileFromDev, deleteDeviceRecordFileByTime, formatDevSdCard,
        getNvrRecFile,
        // temperature and humidity
        getDevTemp, setDevTemp, getHumidity, setHumidity, getDevWbgt, setDevWbgt, getTempHumWbgt, setTempHumWbgt,
        // feeder
        getManualFeed, setManualFeed, getAutoFeedPlan, setAutoFeedPlan, getBowlSetting, setBowlSetting,
        setDeductWeight, setFeedCalibration, getBowlSwitch, setBowlSwitch, getTlightSwitch, setTlightSwitch,
        getVoiceOperatedSwitch, setVoiceOperatedSwitch, getTlightTime, setTlightTime, getFeedRecord,
        // IoT sensors, siren and timers
        getIotSensorList, getIotSensorState, deleteIotSensor, setIotSensorState, pairIotStrobeSiren,
        stopIotStrobeSiren, setIotStrobeSirenState, getIotStrobeSirenState, setPrepareNewIotSensor,
        setCheckNewIotSensor, stopIotSensorAlarm, setDeleteAllSensor, getSoundLightAlarm, setSoundLightAlarm,
        getSoundLightAlarmManual, iotGetState, iotSetSwitch, iotSetTimeing, iotSetCountDown, iotSetReset,
        iotDelTimeing, iotGetTimeing, iotGetCountdown, iotDelCountdown, iotValidTimeing, iotGetTimeingTotal
    }

    protected static final Gson gson = new Gson();

    protected final int channel;
    protected final DevCmd devCmd;
    protected final int handle;
    protected final int responseCode;
    protected final String data;

    public DevResult(int channel, DevCmd devCmd, int handle, int responseCode, String data) {
        this.channel = channel;
        this.devCmd = devCmd;
        this.handle = handle;
        this.responseCode = responseCode;
        this.data = data;
    }

    public DevCmd getDevCmd() {
        return devCmd;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Body.DeviceParam of data; an empty object when data has none.
     */
    protected JsonObject param() {
        try {
            JsonObject param = JsonParser.parseString(data).getAsJsonObject()
                    .getAsJsonObject("Body").getAsJsonObject("DeviceParam");
            if (param != null) {
                return param;
            }
        } catch (RuntimeException e) {
            // no reply body
        }
        return new JsonObject();
    }

    protected int paramInt(String key) {
        JsonElement value = param().get(key);
        return value == null || !value.isJsonPrimitive() ? 0 : value.getAsInt();
    }

    /**
     * The DeviceParam member key as type; null when absent.
     */
    protected <T> T param(String key, Class<T> type) {
        return gson.fromJson(param().get(key), type);
    }

    /**
     * The DeviceParam array key as a mutable list; empty when absent.
     */
    protected <T> List<T> paramList(String key, Class<T[]> type) {
        T[] items = param(key, type);
        return items == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(items));
    }

    @Override
    public String toString() {
        return "DevResult{devCmd=" + devCmd + ", responseCode=" + responseCode + ", channel=" + channel
                + ", handle=" + handle + ", data=" + data + "}";
    }
}
