/*
 * Turns the BaseDevice operations into requests for one device reached through the shared
 * PlatformSession. Each query or setter builds a request object carrying deviceId, wraps it in a
 * RequestTask with a millisecond timeout, and hands it to the TaskExecutor singleton. It then
 * returns at once, so a true result only means the task was handed off. Replies do not come back
 * through these methods: the session calls onRecvCallBack for this deviceId, which parses the
 * event into a DevResult and passes it to dispatchResult. The constructor registers that callback
 * and release removes it, so the two bracket the device's working life.
 */
package com.obravia.platform.device.ulife;

import com.obravia.platform.api.RequestTask;
import com.obravia.platform.api.DevResultParser;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.device.BaseDevice;
import com.obravia.platform.device.settings.DeviceSettings;
import com.obravia.platform.device.model.DevTime;
import com.obravia.platform.device.util.BoolArrayCodec;
import com.obravia.platform.device.executor.TaskExecutor;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.ulife.request.CancelUpdateRequest;
import com.obravia.platform.device.ulife.request.DeleteDeviceRecordFileByTimeRequest;
import com.obravia.platform.device.ulife.request.DeleteFileFormDevRequest;
import com.obravia.platform.device.ulife.request.GetAllAlarmListRequest;
import com.obravia.platform.device.ulife.request.GetFileForDayRequest;
import com.obravia.platform.device.ulife.request.GetNvrRecFileRequest;
import com.obravia.platform.device.ulife.request.ModifyStreamPswRequest;
import com.obravia.platform.device.ulife.request.PtzRequest;
import com.obravia.platform.device.ulife.request.ResetDevTimeRequest;
import com.obravia.platform.device.ulife.request.SetAudioDetectRequest;
import com.obravia.platform.device.ulife.request.SetChannelPirdetectRequest;
import com.obravia.platform.device.ulife.request.SetCryAlarmInfoRequest;
import com.obravia.platform.device.ulife.request.SetDevLedSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevMicSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevNightSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevNtscPalRequest;
import com.obravia.platform.device.ulife.request.SetDevRecordRequest;
import com.obravia.platform.device.ulife.request.SetDevRingRequest;
import com.obravia.platform.device.ulife.request.SetDevSwitchRequest;
import com.obravia.platform.device.ulife.request.SetDevTempRequest;
import com.obravia.platform.device.ulife.request.SetDevWifiInfoRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellLedRemindRequest;
import com.obravia.platform.device.ulife.request.SetDoorbellRingRemindRequest;
import com.obravia.platform.device.ulife.request.SetGatewayVolumeRequest;
import com.obravia.platform.device.ulife.request.SetLightTimeInfoRequest;
import com.obravia.platform.device.ulife.request.SetMotionDetectRequest;
import com.obravia.platform.device.ulife.request.SetPirDetectRequest;
import com.obravia.platform.device.ulife.request.SetStreamPswRequest;
import com.obravia.platform.device.ulife.request.SetUpdateRequest;
import com.obravia.platform.device.ulife.request.SetVideoModeRequest;
import com.obravia.platform.device.ulife.request.UlifeDevRequest;

import java.util.List;

/**
 * Each public operation follows one of two shapes: a plain UlifeDevRequest with a numeric code for
 * reads and simple actions, or a dedicated request class for setters with parameters. Some pass
 * chn through and some do not.
 */
public class UlifeDevice extends BaseDevice implements PlatformSession.OnRecvCallback {

    /**
     * Set once in the constructor from PlatformSession.getSession(). The same object is used to
     * register the callback and, in release, to remove it under the same deviceId key.
     */
    private PlatformSession session;
    /**
     * Default timeout of 10000 ms. Slower operations scale it: formatDevSdCard uses 6 × 10000 =
     * 60000 ms, and query1554 uses 3 × 10000 = 30000 ms. getFileForDay and getAllAlarmList write 3
     * * 10 * 1000 = 30000 ms as a literal instead of deriving it from this field.
     */
    private final int timeoutMs = 10*1000;

    /**
     * The callback is registered here, before any method can queue a request, so replies for
     * deviceId already have a receiver. deviceId is the inherited field, read only after
     * super(...) has run.
     */
    public UlifeDevice(String devID, String uername, String password, DeviceSettings ds,boolean pushMsgOpen) {
        super(devID, uername, password,ds,pushMsgOpen);
        session = PlatformSession.getSession();
        session.addOnRecvCallback(deviceId, this);
    }

    /**
     * Uses the three-argument UlifeDevRequest form, so chn travels with code 2048. Compare
     * getDevInfo below, which uses the two-argument form and drops chn.
     */
    @Override
    public boolean queryDeviceStatus(int chn) {

        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 2048);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getDevInfo(int chn) {

        // chn is accepted but not forwarded; only deviceId and code 790 go into the request.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 790);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getDevParamInfo(int chn) {
        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 4100);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }


    @Override
    public boolean getChannelPirDetect(int chn) {

        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 4110);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }


    @Override
    public boolean queryNetworkInfo(int chn){

        // Like getDevInfo, this uses the form without chn, even though the caller supplies one.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 2314);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean queryStreamInfo(int chn){

        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 4112);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean queryAudioInfo(int chn){

        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 4114);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }
    @Override
    public boolean getSubDeviceInfo(int chn){

        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 4116);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }
    @Override
    public boolean queryAlarmInfo(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 2326);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getGatewayVolume(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 4120);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean queryRecordInfo(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 4122);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getCryAlarmInfo(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 2338);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    /**
     * Every request in this class funnels through this one method, so a subclass that overrides it
     * changes the dispatch of all of them. The task runs on the executor, not the calling thread,
     * which is why the public methods cannot report the device's answer.
     */
    protected void runTask(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }

    @Override
    public boolean setDevTemp(int chn,int mTempF,int mTempCUp,double mHumidityUp,double mHumidityDown){
        // The request is built without chn; only deviceId and the four threshold values are sent.
        SetDevTempRequest request = new SetDevTempRequest(deviceId,mTempF,mTempCUp,mHumidityUp,mHumidityDown);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setChannelPirDetect(int chn, int pir_device_num, int enable,  int level, int pir_sensitive){
        // Unlike most setters here, chn is passed on to the request, just after deviceId.
        SetChannelPirdetectRequest request = new SetChannelPirdetectRequest(deviceId, chn,
                pir_device_num, enable, level, pir_sensitive);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setMotionDetect(int chn, int detect_id, int enable,  int sensitive, int level, boolean []area){

        // The boolean area flags reach the request only as the single int returned by
        // BoolArrayCodec.encode. Whatever packing that codec applies decides what the device
        // receives.
        int areaInt = BoolArrayCodec.encode(area);
        SetMotionDetectRequest request = new SetMotionDetectRequest(deviceId,
                detect_id, enable, sensitive, level, areaInt);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getFileForMonth(int chn, int num, String calendarId){
        // calendarId may be null, because queryAllFiles calls this method with null.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, chn, calendarId, 971);

        // Uses the five-argument RequestTask form with the leading 3, the 10 and num. num appears
        // both here and as queryAllFiles' method value when reached that way, and this form is
        // shared with getAllAlarmList.
        runTask(new RequestTask(3, request, timeoutMs, 10, num));
        return true;
    }

    @Override
    public boolean getFileForDay(int chn, int device, String date, int page,String timeZone,int getAllFIle){

        GetFileForDayRequest request = new GetFileForDayRequest(deviceId, device, date, page, timeZone,getAllFIle);
        // Listings by day get 30000 ms, three times the default.
        runTask(new RequestTask(request, 3 * 10 * 1000));

        return true;
    }

    @Override
    public boolean getAllAlarmList(int chn, int num, String beginTime, String endTime, String timeZone) {
        GetAllAlarmListRequest request = new GetAllAlarmListRequest(deviceId,chn, num, beginTime, endTime, timeZone);
        // Same five-argument form as getFileForMonth, here with a 30000 ms timeout. queryAlarmList
        // reaches this path with a null timeZone.
        runTask(new RequestTask(3, request,  3 * 10 * 1000, 10, num));
        return true;
    }

    @Override
    public boolean getNvrRecFile(int chn, int type, String startTime, String endTime) {
        // Passes chn, type and the two time strings through unchanged, with the default timeout.
        GetNvrRecFileRequest request = new GetNvrRecFileRequest(deviceId, chn, type, startTime, endTime);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }


    @Override
    public boolean resetDevTime(int chn, long devTimeStampe, DevTime devTime) {
        // Both the numeric timestamp and the DevTime object go into one request; no check ties
        // them together here.
        ResetDevTimeRequest request = new ResetDevTimeRequest(deviceId, devTimeStampe, devTime);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }
    @Override
    public boolean setDevWifiInfo(int chn, String essidCode, String cryptKey, int cryptType, int networkLinkquality){
        // The Wi-Fi key and crypt type are handed straight to the request object with no local
        // check.
        SetDevWifiInfoRequest request = new SetDevWifiInfoRequest(deviceId, essidCode, cryptKey, cryptType, networkLinkquality);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean deleteFilesFromDev(int chn, List<String> fileList) {
        // fileList is passed as given; an empty or null list is not filtered here.
        DeleteFileFormDevRequest request = new DeleteFileFormDevRequest(deviceId,fileList);
        runTask(new RequestTask(request, timeoutMs));
        return true;

    }

    @Override
    public boolean deleteRecordFileByTime(int chn, long[] beginEndTimeStamp) {
        boolean succeed = false;
        // The timestamps must come in begin/end pairs, so a null array or an odd length is
        // refused. In that case nothing is queued and false is returned. For example, length 4
        // passes as two pairs, and length 3 fails. An empty array has length 0, passes the check
        // and is still queued.
        if (beginEndTimeStamp != null && beginEndTimeStamp.length % 2 == 0){
            DeleteDeviceRecordFileByTimeRequest request = new DeleteDeviceRecordFileByTimeRequest(chn, deviceId, beginEndTimeStamp);
            runTask(new RequestTask(request, timeoutMs));
            // This is the only method here whose return value depends on its input. Even so, true
            // still only means the task was queued.
            succeed = true;
        }

        return succeed;
    }

    @Override
    public boolean setAudioDetect(int chn, int audioNum, int enable){
        SetAudioDetectRequest request = new SetAudioDetectRequest(deviceId,  audioNum, enable);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setLightTimeInfo(int chn, int led_profile_id, int enable, int bright, int color, boolean[] cycle_bits){
        // Like the motion area, the cycle flags are reduced to one int by BoolArrayCodec.encode
        // before the request is built.
        int cycle = BoolArrayCodec.encode(cycle_bits);
        SetLightTimeInfoRequest request = new SetLightTimeInfoRequest(deviceId,  led_profile_id, enable,
                bright, color, cycle);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean queryAlarmList(int chn, int num, String beginTime, String endTime) {
        // Delegates with timeZone null, so it inherits getAllAlarmList's 30000 ms timeout and its
        // five-argument RequestTask form.
        return getAllAlarmList(chn, num, beginTime, endTime, null);
    }

    @Override
    public boolean setStreamPsw(int chn, String psw){
        // chn is not forwarded; the password string is passed as given to SetStreamPswRequest.
        SetStreamPswRequest request = new SetStreamPswRequest(deviceId,  psw);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setUpdate(int chn, String url, int port){
        SetUpdateRequest request = new SetUpdateRequest(deviceId,  url, port);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean modifyStreamPsw(int chn, String oldPsw, String newPsw){
        // Both the old and new values go to one request, leaving any comparison to the receiving
        // side.
        ModifyStreamPswRequest request = new ModifyStreamPswRequest(deviceId, oldPsw, newPsw);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public void release(){
        // Base cleanup runs first, and the session callback for deviceId is removed afterwards.
        // Until removal, onRecvCallBack can still be invoked for this device.
        super.release();
        session.removeOnRecvCallback(deviceId);
    }

    @Override
    public boolean ptzControl(int chn, int value){

        // Only the value reaches PtzRequest; chn is dropped.
        PtzRequest request = new PtzRequest(deviceId, value);
        runTask(new RequestTask(request, timeoutMs));

        return true;
    }

    @Override
    public boolean setPirDetect(int chn, int pir_device_num, int switch_status){

        // This constructor takes chn before deviceId, the reverse of most request classes here.
        // DeleteDeviceRecordFileByTimeRequest uses the same order.
        SetPirDetectRequest request = new SetPirDetectRequest(chn, deviceId, pir_device_num, switch_status);
        runTask(new RequestTask(request, timeoutMs));
        return true;

    }

    @Override
    public boolean cancelUpdate(int chn, String url, int port){
        // Takes the same url and port arguments as setUpdate, but builds a CancelUpdateRequest.
        CancelUpdateRequest request = new CancelUpdateRequest(deviceId, url, port);
        runTask(new RequestTask(request, timeoutMs));
        return true;

    }
    @Override
    public boolean queryAllFiles(int chn, int method){

        // The method argument is passed as the count for getFileForMonth, and calendarId is left
        // null.
        return getFileForMonth(chn, method, null);
    }

    @Override
    public boolean setDevNightSwitch(int chn, int switch_status,int mode){

        // chn is forwarded together with both the switch state and the mode.
        SetDevNightSwitchRequest request = new SetDevNightSwitchRequest(deviceId,chn,switch_status,mode);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }



    @Override
    public boolean setRecord(int chn, int record_status){
        // chn is not passed on; record_status alone is sent with deviceId.
        SetDevRecordRequest request = new SetDevRecordRequest(deviceId,record_status);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }
    @Override
    public boolean setVideoMode(int chn, int mode){
        SetVideoModeRequest request = new SetVideoModeRequest(deviceId, mode);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setDevSwitch(int chn, int enable){

        SetDevSwitchRequest request = new SetDevSwitchRequest(deviceId,enable);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setMicSwitch(int chn, int micVolume){

        // micVolume goes into SetDevMicSwitchRequest unchanged; no range is enforced here.
        SetDevMicSwitchRequest request = new SetDevMicSwitchRequest(deviceId,micVolume);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setLedSwitch(int chn, int lightLevel){
        // lightLevel is likewise passed through unchecked.
        SetDevLedSwitchRequest request = new SetDevLedSwitchRequest(deviceId,lightLevel);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean checkDoorCamStatus(int chn){
        // Code 969 is sent with the two-argument form, so chn is ignored.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 969);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setNtscPal(int chn, int mode){

        // mode is sent as given; no set of allowed values is checked here.
        SetDevNtscPalRequest request = new SetDevNtscPalRequest(deviceId,mode);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getDevCapability(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1001);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setRing(int chn, int volume){
        SetDevRingRequest request = new SetDevRingRequest(deviceId,volume);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getBatteryLevel(int chn){
        // Unlike the neighbouring two-argument queries, this one forwards chn with code 960.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, chn, 960);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setDoorbellRingRemind(int chn, int enable){
        SetDoorbellRingRemindRequest request = new SetDoorbellRingRemindRequest(deviceId,enable);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getDevRecordDuration(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 806);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setDoorbellLedRemind(int chn, int enable){
        SetDoorbellLedRemindRequest request = new SetDoorbellLedRemindRequest(deviceId,enable);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean query1009(int chn){
        // Sends code 1009 with no chn and the default timeout; the method name adds nothing beyond
        // that code.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1009);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setGatewayVolume(int chn, int sound_mode){

        // chn is forwarded together with sound_mode, matching getGatewayVolume, which also sends
        // chn.
        SetGatewayVolumeRequest request = new SetGatewayVolumeRequest(deviceId,chn,sound_mode);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getPirDetect(int chn){
        // Forwards chn with code 993. getMotionDetect below sends code 997 without chn.
        UlifeDevRequest request = new UlifeDevRequest(deviceId,chn, 993);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean setCryAlarmInfo(int chn, int enable){
        SetCryAlarmInfoRequest request = new SetCryAlarmInfoRequest(deviceId,enable);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    /**
     * Called by the session for events addressed to deviceId. DevResultParser.parseResult turns
     * the raw codes, access token and response into a DevResult. If the parser returns null,
     * nothing is dispatched and false goes back to the caller. Otherwise the result goes to
     * dispatchResult and true is returned.
     */
    @Override
    public boolean onRecvCallBack(int eventCode, int subEventCode, String accessToken, int accessTokenLength, BaseResponse response) {
        DevResult devResult  = DevResultParser.parseResult(eventCode, subEventCode, accessToken, accessTokenLength, response);
        if (devResult == null)
            return false;
        dispatchResult(devResult);
        return true;
    }

    @Override
    public boolean formatDevSdCard(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 987);
        // Formatting gets 6 × timeoutMs = 60000 ms, the longest timeout in this class.
        runTask(new RequestTask(request, 6 * timeoutMs));
        return true;
    }

    @Override
    public boolean getMotionDetect(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 997);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }


    @Override
    public boolean getDevWifiList(int chn){
        // The Wi-Fi list query uses code 816 without chn and the default 10000 ms timeout.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 816);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getDevSwitch(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1556);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean getDevNightSwitch(int chn){
        // Code 1544 is sent with chn. getDevSwitch above uses code 1556 without chn.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, chn, 1544);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean query1554(int chn){

        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1554);
        // This query gets 3 × timeoutMs = 30000 ms instead of the default.
        runTask(new RequestTask(request,  3 * timeoutMs));
        return true;
    }

    @Override
    public boolean query1020(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 1020);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean playLullaby(int chn){
        // playLullaby and stopLullaby differ only in their codes, 957 and 959. Both omit chn and
        // use the default timeout.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 957);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean stopLullaby(int chn){
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 959);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean query952(int chn){
        // Code 952 is sent with the two-argument form and the default timeout; chn is dropped.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 952);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }

    @Override
    public boolean query967(int chn){
        // Code 967 follows the same two-argument, default-timeout pattern as query952.
        UlifeDevRequest request = new UlifeDevRequest(deviceId, 967);
        runTask(new RequestTask(request, timeoutMs));
        return true;
    }
}
