/*
 * Converts a device callback message into a typed result object. The JSON text, or an already
 * parsed response, is read as a DevResponse, and its CMDType selects which result class to build.
 * The raw text goes unchanged into that object. One static method does all the work and keeps no
 * state between calls, building a fresh Gson for each message that needs parsing. Every result
 * gets the callback's own code as its return code when that code is non-zero, and otherwise the
 * ResultCode carried in the message. A failure while reading the message, or a CMDType with no
 * case, ends in a null return rather than an exception.
 */
package com.obravia.platform.api;

import com.google.gson.Gson;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.util.DevLog;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetCameraSignoResult;
import com.obravia.platform.device.result.GetCryAlarmInfoResult;
import com.obravia.platform.device.result.GetGatewayVolumeResult;
import com.obravia.platform.device.result.GetIotStrobeSirenStateResult;
import com.obravia.platform.device.result.GetPirDetectResult;
import com.obravia.platform.device.result.GetSnapDistanceResult;
import com.obravia.platform.device.result.GetSoundLightAlarmManualResult;
import com.obravia.platform.device.result.GetSoundLightAlarmResult;
import com.obravia.platform.device.result.GetStillCamTimeResult;
import com.obravia.platform.device.result.GetStreamBitRateLevelResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.obravia.platform.device.result.IotDelCountdownResult;
import com.obravia.platform.device.result.IotDelTimeingResult;
import com.obravia.platform.device.result.IotGetCountdownResult;
import com.obravia.platform.device.result.IotGetStateResult;
import com.obravia.platform.device.result.IotGetTimeingResult;
import com.obravia.platform.device.result.IotGetTimeingTotalResult;
import com.obravia.platform.device.result.IotSetCountDownResult;
import com.obravia.platform.device.result.IotSetResetResult;
import com.obravia.platform.device.result.IotSetSwitchResult;
import com.obravia.platform.device.result.IotSetTimeingResult;
import com.obravia.platform.device.result.IotValidTimeingResult;
import com.obravia.platform.device.result.PairIotStrobeSirenResult;
import com.obravia.platform.device.result.SetCheckNewIotSensorResult;
import com.obravia.platform.device.result.SetTemperatureResult;
import com.obravia.platform.device.ulife.result.Cmd1020Result;
import com.obravia.platform.device.ulife.result.SetManualFeedResult;
import com.obravia.platform.device.ulife.result.Cmd806Result;
import com.obravia.platform.device.ulife.result.Cmd2050Result;
import com.obravia.platform.device.ulife.result.Cmd1926Result;
import com.obravia.platform.device.ulife.result.Cmd1928Result;
import com.obravia.platform.device.ulife.result.Cmd1924Result;
import com.obravia.platform.device.ulife.result.Cmd967Result;
import com.obravia.platform.device.ulife.result.Cmd2062Result;
import com.obravia.platform.device.ulife.result.Cmd1001Result;
import com.obravia.platform.device.ulife.result.Cmd997Result;
import com.obravia.platform.device.ulife.result.Cmd2104Result;
import com.obravia.platform.device.ulife.result.Cmd2094Result;
import com.obravia.platform.device.ulife.result.Cmd2102Result;
import com.obravia.platform.device.ulife.result.Cmd2098Result;
import com.obravia.platform.device.ulife.result.Cmd995Result;
import com.obravia.platform.device.ulife.result.Cmd1007Result;
import com.obravia.platform.device.ulife.result.Cmd804Result;
import com.obravia.platform.device.ulife.result.Cmd991Result;
import com.obravia.platform.device.ulife.result.Cmd1104Result;
import com.obravia.platform.device.ulife.result.Cmd880Result;
import com.obravia.platform.device.ulife.result.Cmd834Result;
import com.obravia.platform.device.ulife.result.Cmd1106Result;
import com.obravia.platform.device.ulife.result.Cmd4100Result;
import com.obravia.platform.device.ulife.result.Cmd987Result;
import com.obravia.platform.device.ulife.result.Cmd1922Result;
import com.obravia.platform.device.ulife.result.Cmd1920Result;
import com.obravia.platform.device.ulife.result.Cmd1009Result;
import com.obravia.platform.device.ulife.result.Cmd2070Result;
import com.obravia.platform.device.ulife.result.Cmd2048Result;
import com.obravia.platform.device.ulife.result.Cmd2074Result;
import com.obravia.platform.device.ulife.result.Cmd4110Result;
import com.obravia.platform.device.ulife.result.Cmd969Result;
import com.obravia.platform.device.ulife.result.Cmd816Result;
import com.obravia.platform.device.ulife.result.Cmd1544Result;
import com.obravia.platform.device.ulife.result.Cmd960Result;
import com.obravia.platform.device.ulife.result.Cmd790Result;
import com.obravia.platform.device.ulife.result.Cmd952Result;
import com.obravia.platform.device.ulife.result.Cmd985Result;
import com.obravia.platform.device.ulife.result.Cmd1556Result;
import com.obravia.platform.device.ulife.result.Cmd2058Result;
import com.obravia.platform.device.ulife.result.Cmd1554Result;
import com.obravia.platform.device.ulife.result.Cmd2088Result;
import com.obravia.platform.device.ulife.result.Cmd973Result;
import com.obravia.platform.device.ulife.result.Cmd971Result;
import com.obravia.platform.device.ulife.result.Cmd2054Result;
import com.obravia.platform.device.ulife.result.Cmd2310Result;
import com.obravia.platform.device.ulife.result.Cmd2304Result;
import com.obravia.platform.device.ulife.response.DevResponse;

/**
 * 设备回调消息解析
 */
public class DevResultParser extends ApiPlaceholder {
    /**
     * Takes a handle, the callback code, the message text, the request sequence and an optional
     * pre-parsed response, and returns a DevResult or subclass chosen by CMDType, or null. Only
     * reading the message sits inside the try block. The switch and the result constructors run
     * outside it, so an exception thrown by a constructor is not caught here and reaches the
     * caller.
     */
    public static DevResult parseResult(int handle, int code, String data, int reqSeq, BaseResponse base) {
        // Starts as null, so the early return on a read failure and the cases that build nothing
        // all hand back null.
        DevResult result = null;
        DevResponse response;
        try {
            // With no parsed response supplied, the data string is parsed. Malformed JSON throws
            // and lands in the catch below. Gson yields null for null input, which then fails on
            // the dereference a few lines down and also lands in the catch.
            if (null == base) {
                // A new Gson is built on each call, so no parser instance is shared between calls
                // or threads.
                Gson gson = new Gson();
                response = gson.fromJson(data, DevResponse.class);
            } else {
                // A supplied base is cast without a check, so a BaseResponse of any other type
                // throws ClassCastException, which the catch turns into a null return. Whichever
                // path filled response, the data string is still what gets logged and passed to
                // the result.
                response = (DevResponse) base;
            }
            // Besides logging, this line reads response.Body.DeviceParam.CMDType inside the try. A
            // message missing Body or DeviceParam therefore fails here and returns null, instead
            // of throwing at the switch below, which reads the same chain outside any handler.
            // Keep this dereference, or an equivalent check, inside the try if the logging is
            // changed or removed.
            DevLog.log("DEV_JNI", "-------------Parser:" + response.Body.DeviceParam.CMDType + "::code=" + code + "::ResultCode=" + response.ResultCode + "::" + data);
        } catch (Exception e) {
            // Any exception from parsing, casting or the dereference above is reduced to its
            // message in the log, and callers get no other detail.
            DevLog.log("DEV_JNI", "-------------Parser ERROR:" + e.getMessage());
            // Returning here skips the switch entirely, which is needed because response may be
            // null or incomplete at this point.
            return result;
        }

        // a non-zero code takes precedence over the response's ResultCode
        int retcode;
        // Example: code 7 with ResultCode 0 gives retcode 7, code 7 with ResultCode 4 still gives
        // 7, and code 0 with ResultCode 4 gives 4. A zero code is the only way the message's own
        // ResultCode is used.
        if (0 != code) {
            retcode = code;
        } else {
            retcode = response.ResultCode;
        }
        // Each case label is a CMDType value, and most are grouped in adjacent pairs that build
        // the same result. Java rejects duplicate case labels at compile time, so a new code can
        // only be added where it is not already listed. handle, retcode and data go into every
        // constructor unchanged. The parsed response itself is not handed on, so result classes
        // receive only the raw text.
        switch (response.Body.DeviceParam.CMDType) {
            case 788:
            case 789:
                // Codes that get no dedicated class use the base DevResult and are distinguished
                // only by the DevCmd constant. The leading 0 is passed the same way in every such
                // case.
                result = new DevResult(0, DevResult.DevCmd.setDevRecordDuration, handle, retcode, data);
                break;
            case 790:
            case 791:
                result = new Cmd790Result(handle, retcode, data);
                break;
            case 800:
            case 801:
                result = new DevResult(0, DevResult.DevCmd.setStreamQuality, handle, retcode, data);
                break;
            case 802:
            case 803:
                // These two codes build nothing, so the caller receives null, the same value
                // returned for unlisted codes and for messages that fail to parse.
                result = null;
                break;
            case 804:
            case 805:
                result = new Cmd804Result(handle, retcode, data);
                break;
            case 806:
            case 807:
                result = new Cmd806Result(handle, retcode, data);
                break;
            case 816:
            case 817:
                result = new Cmd816Result(handle, retcode, data);
                break;
            case 818:
            case 819:
                result = new DevResult(0, DevResult.DevCmd.modifyStreamPsw, handle, retcode, data);
                break;
            case 834:
            case 835:
                result = new Cmd834Result(handle, retcode, data);
                break;
            case 836:
            case 837:
                // Like 802 and 803, this pair yields null.
                result = null;
                break;
            case 880:
            case 881:
                result = new Cmd880Result(handle, retcode, data);
                break;
            case 950:
            case 951:
                result = new DevResult(0, DevResult.DevCmd.setDevRing, handle, retcode, data);
                break;
            case 952:
            case 953:
                result = new Cmd952Result(handle, retcode, data);
                break;
            // This pair starts on an odd number, unlike the pairs around it, so 957 and 958 both
            // map to startDevRing.
            case 957:
            case 958:
                result = new DevResult(0, DevResult.DevCmd.startDevRing, handle, retcode, data);
                break;
            // 959 is grouped with the distant 1558 rather than with 960, and both yield a
            // stopDevRing result. 960 and 961 have their own case just below.
            case 959:
            case 1558:
                result = new DevResult(0, DevResult.DevCmd.stopDevRing, handle, retcode, data);
                break;
            case 960:
            case 961:
                result = new Cmd960Result(handle, retcode, data);
                break;
            case 965:
            case 966:
                result = new DevResult(0, DevResult.DevCmd.setStreamPsw, handle, retcode, data);
                break;
            case 967:
            case 968:
                // Cmd967Result takes a leading 0 like the base DevResult, while most CmdNNN
                // classes here take only handle, retcode and data. Match each class's own
                // constructor when adding or moving a case.
                result = new Cmd967Result(0, handle, retcode, data);
                break;
            case 969:
            case 970:
                result = new Cmd969Result(handle, retcode, data);
                break;
            case 971:
            case 972:
                // One of four cases that also receive reqSeq, as the last argument. The rest of
                // the switch discards it, so among the results built here only these carry the
                // request sequence.
                result = new Cmd971Result(handle, retcode, data, reqSeq);
                break;
            case 973:
            case 974:
                result = new Cmd973Result(handle, retcode, data);
                break;
            case 981:
            case 982:
                result = new DevResult(0, DevResult.DevCmd.deleteFileFromDev, handle, retcode, data);
                break;
            case 983:
            case 984:
                result = new DevResult(0, DevResult.DevCmd.setDevRecord, handle, retcode, data);
                break;
            case 985:
            case 986:
                result = new Cmd985Result(handle, retcode, data);
                break;
            case 987:
            case 988:
                result = new Cmd987Result(handle, retcode, data);
                break;
            case 991:
            case 992:
                result = new Cmd991Result(handle, retcode, data);
                break;
            case 993:
            case 994:
                // GetPirDetectResult and SetTemperatureResult below come from the general result
                // package and take the leading 0, unlike their CmdNNN neighbours.
                result = new GetPirDetectResult(0, handle, retcode, data);
                break;
            case 995:
            case 996:
                result = new Cmd995Result(handle, retcode, data);
                break;
            case 997:
            case 998:
                result = new Cmd997Result(handle, retcode, data);
                break;
            case 999:
            case 1000:
                result = new SetTemperatureResult(0, handle, retcode, data);
                break;
            case 1001:
            case 1002:
                result = new Cmd1001Result(handle, retcode, data);
                break;
            case 1003:
            case 1004:
                result = new DevResult(0, DevResult.DevCmd.setLightSwitch, handle, retcode, data);
                break;
            case 1007:
            case 1008:
                result = new Cmd1007Result(handle, retcode, data);
                break;
            case 1009:
            case 1010:
                result = new Cmd1009Result(handle, retcode, data);
                break;
            case 1015:
            case 1016:
                // Like 802/803 and 836/837, these codes yield null.
                result = null;
                break;
            case 1018:
            case 1019:
                result = new DevResult(0, DevResult.DevCmd.setLightTimeInfo, handle, retcode, data);
                break;
            case 1020:
            case 1021:
                result = new Cmd1020Result(handle, retcode, data);
                break;
            case 1104:
            case 1105:
                result = new Cmd1104Result(handle, retcode, data);
                break;
            case 1106:
            case 1107:
                result = new Cmd1106Result(handle, retcode, data);
                break;
            case 1536:
            case 1537:
                result = new DevResult(0, DevResult.DevCmd.setDevSwitch, handle, retcode, data);
                break;
            case 1538:
            case 1539:
                result = new DevResult(0, DevResult.DevCmd.setDevMicSwitch, handle, retcode, data);
                break;
            case 1540:
            case 1541:
                result = new DevResult(0, DevResult.DevCmd.setDevLedSwitch, handle, retcode, data);
                break;
            case 1542:
            case 1543:
                result = new DevResult(0, DevResult.DevCmd.setDevNightSwitch, handle, retcode, data);
                break;
            case 1544:
            case 1545:
                result = new Cmd1544Result(handle, retcode, data);
                break;
            case 1552:
            case 1553:
                result = new DevResult(0, DevResult.DevCmd.setDevNtscPal, handle, retcode, data);
                break;
            case 1554:
            case 1555:
                // Cmd1554Result takes the leading 0, while its neighbour Cmd1556Result does not.
                result = new Cmd1554Result(0, handle, retcode, data);
                break;
            case 1556:
            case 1557:
                result = new Cmd1556Result(handle, retcode, data);
                break;
            case 1920:
            case 1921:
                result = new Cmd1920Result(handle, retcode, data);
                break;
            case 1922:
            case 1923:
                result = new Cmd1922Result(handle, retcode, data);
                break;
            case 1924:
            case 1925:
                // 1924, 1926 and 1928 all pass reqSeq last, as 971 does, and have no leading 0.
                result = new Cmd1924Result(handle, retcode, data, reqSeq);
                break;
            case 1926:
            case 1927:
                result = new Cmd1926Result(handle, retcode, data, reqSeq);
                break;
            case 1928:
            case 1929:
                result = new Cmd1928Result(handle, retcode, data, reqSeq);
                break;
            case 1936:
            case 1937:
                result = new DevResult(0, DevResult.DevCmd.deleteDeviceRecordFileByTime, handle, retcode, data);
                break;
            case 2048:
            case 2049:
                result = new Cmd2048Result(0, handle, retcode, data);
                break;
            case 2050:
            case 2051:
                result = new Cmd2050Result(0, handle, retcode, data);
                break;
            case 2052:
            case 2053:
                result = new DevResult(0, DevResult.DevCmd.setHumidity, handle, retcode, data);
                break;
            case 2054:
            case 2055:
                result = new Cmd2054Result(0, handle, retcode, data);
                break;
            case 2056:
            case 2057:
                result = new DevResult(0, DevResult.DevCmd.setDevWbgt, handle, retcode, data);
                break;
            case 2058:
            case 2059:
                result = new Cmd2058Result(0, handle, retcode, data);
                break;
            case 2060:
            case 2061:
                result = new DevResult(0, DevResult.DevCmd.setTempHumWbgt, handle, retcode, data);
                break;
            case 2062:
            case 2063:
                result = new Cmd2062Result(handle, retcode, data);
                break;
            case 2064:
            case 2065:
                // The setManualFeed tag goes with 2064 and 2065. SetManualFeedResult, just below,
                // answers the separate codes 2066 and 2067.
                result = new DevResult(0, DevResult.DevCmd.setManualFeed, handle, retcode, data);
                break;
            case 2066:
            case 2067:
                result = new SetManualFeedResult(handle, retcode, data);
                break;
            case 2068:
            case 2069:
                result = new DevResult(0, DevResult.DevCmd.setAutoFeedPlan, handle, retcode, data);
                break;
            case 2070:
            case 2071:
                result = new Cmd2070Result(handle, retcode, data);
                break;
            case 2072:
            case 2073:
                result = new DevResult(0, DevResult.DevCmd.setBowlSetting, handle, retcode, data);
                break;
            case 2074:
            case 2075:
                result = new Cmd2074Result(handle, retcode, data);
                break;
            case 2076:
            case 2077:
                result = new DevResult(0, DevResult.DevCmd.setDeductWeight, handle, retcode, data);
                break;
            case 2080:
            case 2081:
                result = new DevResult(0, DevResult.DevCmd.setFeedCalibration, handle, retcode, data);
                break;
            case 2088:
            case 2089:
                result = new Cmd2088Result(handle, retcode, data);
                break;
            case 2090:
            case 2091:
                result = new DevResult(0, DevResult.DevCmd.setBowlSwitch, handle, retcode, data);
                break;
            case 2092:
            case 2093:
                result = new DevResult(0, DevResult.DevCmd.setTlightSwitch, handle, retcode, data);
                break;
            case 2094:
            case 2095:
                result = new Cmd2094Result(handle, retcode, data);
                break;
            case 2096:
            case 2097:
                result = new DevResult(0, DevResult.DevCmd.setVoiceOperatedSwitch, handle, retcode, data);
                break;
            case 2098:
            case 2099:
                result = new Cmd2098Result(handle, retcode, data);
                break;
            case 2100:
            case 2101:
                result = new DevResult(0, DevResult.DevCmd.setTlightTime, handle, retcode, data);
                break;
            case 2102:
            case 2103:
                result = new Cmd2102Result(handle, retcode, data);
                break;
            case 2104:
            case 2105:
                result = new Cmd2104Result(handle, retcode, data);
                break;
            case 2112:
            case 2113:
                result = new DevResult(0, DevResult.DevCmd.setProjectionLight, handle, retcode, data);
                break;
            case 2114:
            case 2115:
                // 2114 and 2115 build a tagged base result, while the next pair builds
                // GetStreamBitRateLevelResult with the leading 0.
                result = new DevResult(0, DevResult.DevCmd.setStreamBitRateLevel, handle, retcode, data);
                break;
            case 2116:
            case 2117:
                result = new GetStreamBitRateLevelResult(0, handle, retcode, data);
                break;
            case 2304:
            case 2305:
                result = new Cmd2304Result(handle, retcode, data);
                break;
            case 2306:
            case 2307:
                result = new DevResult(0, DevResult.DevCmd.deleteIotSensor, handle, retcode, data);
                break;
            case 2308:
            case 2309:
                result = new DevResult(0, DevResult.DevCmd.setIotSensorState, handle, retcode, data);
                break;
            case 2310:
            case 2311:
                result = new Cmd2310Result(handle, retcode, data);
                break;
            case 2312:
            case 2313:
                // This case gets retcode. When code is 0, the response's ResultCode reaches
                // this result here, like the other cases.
                result = new PairIotStrobeSirenResult(handle, retcode, data);
                break;
            case 2314:
            case 2315:
                result = new DevResult(0, DevResult.DevCmd.stopIotStrobeSiren, handle, retcode, data);
                break;
            case 2316:
            case 2317:
                result = new DevResult(0, DevResult.DevCmd.setIotStrobeSirenState, handle, retcode, data);
                break;
            case 2318:
            case 2319:
                result = new GetIotStrobeSirenStateResult(handle, retcode, data);
                break;
            case 2320:
            case 2321:
                result = new DevResult(0, DevResult.DevCmd.setPrepareNewIotSensor, handle, retcode, data);
                break;
            case 2322:
            case 2323:
                // As with 2312, retcode is passed, so a non-zero ResultCode with a zero code
                // is forwarded as the return code.
                result = new SetCheckNewIotSensorResult(handle, retcode, data);
                break;
            case 2324:
            case 2325:
                result = new DevResult(0, DevResult.DevCmd.stopIotSensorAlarm, handle, retcode, data);
                break;
            case 2326:
            case 2327:
                result = new DevResult(0, DevResult.DevCmd.setDeleteAllSensor, handle, retcode, data);
                break;
            case 2336:
            case 2337:
                // From 2336 to 2345, tagged base results alternate with typed results that take
                // the leading 0. 2344 and 2345 follow 2342 and 2343 without a set pair between
                // them.
                result = new DevResult(0, DevResult.DevCmd.setCryAlarmInfo, handle, retcode, data);
                break;
            case 2338:
            case 2339:
                result = new GetCryAlarmInfoResult(0, handle, retcode, data);
                break;
            case 2340:
            case 2341:
                result = new DevResult(0, DevResult.DevCmd.setSoundLightAlarm, handle, retcode, data);
                break;
            case 2342:
            case 2343:
                result = new GetSoundLightAlarmResult(0, handle, retcode, data);
                break;
            case 2344:
            case 2345:
                result = new GetSoundLightAlarmManualResult(0, handle, retcode, data);
                break;
            case 4097:
                // 4097 is the only single-code case. 4096 and 4098 are not listed, so they fall
                // through to default and return null.
                result = new DevResult(0, DevResult.DevCmd.ptz, handle, retcode, data);
                break;
            case 4100:
            case 4101:
                result = new Cmd4100Result(handle, retcode, data);
                break;
            case 4104:
            case 4105:
                result = new DevResult(0, DevResult.DevCmd.setDoorbellRingRemind, handle, retcode, data);
                break;
            case 4106:
            case 4107:
                result = new DevResult(0, DevResult.DevCmd.setDoorbellLedRemind, handle, retcode, data);
                break;
            case 4108:
            case 4109:
                result = new DevResult(0, DevResult.DevCmd.setChannelPirdetect, handle, retcode, data);
                break;
            case 4110:
            case 4111:
                result = new Cmd4110Result(handle, retcode, data);
                break;
            case 4112:
            case 4113:
                result = new DevResult(0, DevResult.DevCmd.addSubDeviceSuccessfulMsg, handle, retcode, data);
                break;
            case 4114:
            case 4115:
                result = new DevResult(0, DevResult.DevCmd.deleteSubDeviceSuccessfulMsg, handle, retcode, data);
                break;
            case 4116:
            case 4117:
                // GetSubDeviceInfoResult, GetGatewayVolumeResult and GetCameraSignoResult all take
                // the leading 0.
                result = new GetSubDeviceInfoResult(0, handle, retcode, data);
                break;
            case 4118:
            case 4119:
                result = new DevResult(0, DevResult.DevCmd.setGatewayVolume, handle, retcode, data);
                break;
            case 4120:
            case 4121:
                result = new GetGatewayVolumeResult(0, handle, retcode, data);
                break;
            case 4122:
            case 4123:
                result = new GetCameraSignoResult(0, handle, retcode, data);
                break;
            case 6432:
            case 6433:
                // From 6432 to 6439, tagged base results alternate with typed results built with
                // the leading 0.
                result = new DevResult(0, DevResult.DevCmd.setStillCamTime, handle, retcode, data);
                break;
            case 6434:
            case 6435:
                result = new GetStillCamTimeResult(0, handle, retcode, data);
                break;
            case 6436:
            case 6437:
                result = new DevResult(0, DevResult.DevCmd.setSnapDistance, handle, retcode, data);
                break;
            case 6438:
            case 6439:
                result = new GetSnapDistanceResult(0, handle, retcode, data);
                break;
            case 8192:
            case 8193:
                // Every case from 8192 up builds an Iot result class with the leading 0. 8200 and
                // 8201 have no case and go to default.
                result = new IotGetStateResult(0, handle, retcode, data);
                break;
            case 8194:
            case 8195:
                result = new IotSetSwitchResult(0, handle, retcode, data);
                break;
            case 8196:
            case 8197:
                result = new IotSetTimeingResult(0, handle, retcode, data);
                break;
            case 8198:
            case 8199:
                result = new IotSetCountDownResult(0, handle, retcode, data);
                break;
            case 8202:
            case 8203:
                result = new IotSetResetResult(0, handle, retcode, data);
                break;
            case 8204:
            case 8205:
                result = new IotDelTimeingResult(0, handle, retcode, data);
                break;
            case 8206:
            case 8207:
                result = new IotGetTimeingResult(0, handle, retcode, data);
                break;
            case 8208:
            case 8209:
                result = new IotGetCountdownResult(0, handle, retcode, data);
                break;
            case 8210:
            case 8211:
                result = new IotDelCountdownResult(0, handle, retcode, data);
                break;
            case 8212:
            case 8213:
                result = new IotValidTimeingResult(0, handle, retcode, data);
                break;
            case 8214:
            case 8215:
                result = new IotGetTimeingTotalResult(0, handle, retcode, data);
                break;
            default:
                // Unlisted codes, including gaps inside the listed ranges, return null with no log
                // line of their own. Only the Parser line logged earlier records the CMDType.
                result = null;
                break;
        }
        // result may be null from a null case, the default or an early read failure, so callers
        // must check before using it.
        return result;
    }

}
