/*
 * Builds one platform request per method call and queues it on a single-thread executor as a
 * RequestTask, so requests leave in call order. Answers come back through onMessage, the
 * ServiceStarter listener. Most arrive already decoded as a PlatResult; the cloud-service answers
 * are built from the raw response by cloudResult. Each result is posted to the main thread, where
 * apply first updates shared state (bsAddressReady, the logged-in user, the device list,
 * sub-devices and online status) and then each ResultCallback is called, so callbacks already see
 * the new state.
 */
package com.zaldefen.ulifeplus.data;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.api.RequestTask;
import com.obravia.platform.api.ServerRegistry;
import com.obravia.platform.api.ServiceStarter;
import com.obravia.platform.api.bean.DeviceStatus;
import com.obravia.platform.api.callback.ResultCallback;
import com.obravia.platform.api.constant.PlatformType;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.AddSubDeviceRequest;
import com.obravia.platform.api.request.BindSmartDeviceRequest;
import com.obravia.platform.api.request.CreateOrderRequest;
import com.obravia.platform.api.request.DeleteSubDeviceRequest;
import com.obravia.platform.api.request.GetAppNewestFromUPSRequest;
import com.obravia.platform.api.request.GetMsgRequest;
import com.obravia.platform.api.request.GetSceneIfExeListRequest;
import com.obravia.platform.api.request.GetSceneTaskListRequest;
import com.obravia.platform.api.request.GetVerifyCodeRequest;
import com.obravia.platform.api.request.LoginCGSARequest;
import com.obravia.platform.api.request.ModifyChanNameRequest;
import com.obravia.platform.api.request.ModifyDeviceAttrRequest;
import com.obravia.platform.api.request.ModifyPasswordByVerifyRequest;
import com.obravia.platform.api.request.ModifyUserPasswordRequest;
import com.obravia.platform.api.request.OrderRequest;
import com.obravia.platform.api.request.QueryNewerVersionUPSRequest;
import com.obravia.platform.api.request.Request;
import com.obravia.platform.api.request.Request.MsgType;
import com.obravia.platform.api.request.SessionRequest;
import com.obravia.platform.api.request.SetDevicePushStateRequest;
import com.obravia.platform.api.request.TransferCloudServiceRequest;
import com.obravia.platform.api.request.UnbindSmartDeviceRequest;
import com.obravia.platform.api.request.UserRegisterRequest;
import com.obravia.platform.api.request.VerifyAliOrderRequest;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.bean.FirmwareInfo;
import com.obravia.platform.api.result.GetSubDevListRecord;
import com.obravia.platform.api.result.GetUserDeviceList;
import com.obravia.platform.api.result.Login;
import com.obravia.platform.api.result.NotifyDeviceStatus;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.result.CloudServiceResult;
import com.zaldefen.ulifeplus.data.cloud.result.CloudSetMenuResult;
import com.zaldefen.ulifeplus.data.cloud.result.CreateOrderResult;
import com.zaldefen.ulifeplus.data.cloud.result.OrderQueryResult;
import com.zaldefen.ulifeplus.data.cloud.result.PlanResult;
import com.zaldefen.ulifeplus.data.cloud.result.VerifyAliOrderResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.CommonUtils;
import com.zaldefen.ulifeplus.util.SpUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's access to the cloud platform: one method per platform operation. Requests go out one
 * after another on a worker thread; every result reaches each added ResultCallback on the main
 * thread, after the app state it carries (servers, user, device list, device status) is applied.
 */
public class PlatformModule implements ServiceStarter.Listener {

    /**
     * Passed as the timeout of every RequestTask.
     */
    private static final int TIMEOUT_MS = 10000;

    /** Set once an address request has succeeded; a new request clears it (the servers it names are dropped). */
    public static boolean bsAddressReady;
    public static PlatformType platformType = PlatformType.CLOUD;

    private static PlatformModule instance;

    /**
     * A single thread, so each request is sent only after the previous task has finished.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a callback may remove itself while results are being delivered.
     */
    private final List<ResultCallback> callbacks = new CopyOnWriteArrayList<>();

    private PlatformModule() {
        // Relies on UlifeplusApp.instance, so the first getInstance call must come after the
        // application's onCreate.
        ServiceStarter.start(UlifeplusApp.instance, null);
        ServiceStarter.getInstance().setListener(this);
    }

    public static synchronized PlatformModule getInstance() {
        if (instance == null) {
            instance = new PlatformModule();
        }
        return instance;
    }

    /**
     * The form a password travels and is stored in: its MD5 as 32 hex digits.
     */
    public static String encodePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as an unsigned number, and %032x pads it
            // back to 32 digits. Example: a digest whose first byte is 0x0a would otherwise print
            // as 31 digits, because the leading zero would be lost.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addCallback(ResultCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(ResultCallback callback) {
        callbacks.remove(callback);
    }

    private boolean send(int serverType, Request request) {
        // Always returns true, because queuing cannot fail here; callers learn about errors only
        // from the result.
        executor.execute(new RequestTask(serverType, request, TIMEOUT_MS, 10, 0));
        return true;
    }

    private boolean send(Request request) {
        // Server type 3 is used for every request except the address request, which uses 0.
        return send(3, request);
    }

    /** plain: the password is as typed and gets encoded; else it already is. */
    private static String wirePassword(String password, boolean plain) {
        // Example: with plain true, the password "pw" is sent as the MD5 hex of "pw". With plain
        // false, an already encoded value is sent unchanged, so it is never hashed twice.
        return plain ? encodePassword(password) : password;
    }

    /**
     * Asks the address server (the list that ServerRegistry.serverMode picks) for the platform
     * servers; result appGetBSAddress.
     */
    public boolean getBsAddress() {
        // The flag is cleared and the registry reset before sending, so until the new answer
        // arrives nothing treats the old servers as ready.
        bsAddressReady = false;
        ServerRegistry.getInstance().reset();
        return send(0, new SessionRequest(MsgType.AppGetBSAddressRequest, null));
    }

    public boolean login(String account, String password, String verifyCode, boolean plain) {
        // On success, apply stores the user name and sets the logged-in flag.
        return send(new LoginCGSARequest(account, wirePassword(password, plain), verifyCode));
    }

    public void getDeviceList() {
        // On success, apply replaces DeviceManager's list and requests the sub-device list of each
        // multi-split station.
        send(new SessionRequest(MsgType.GetUserDeviceListRequest, null));
    }

    /**
     * Ends the session; unless the app is exiting, the login screen opens.
     */
    public void logout(Context context, boolean exitApp) {
        // The logout request is only queued here. The local session and the user are cleared
        // immediately, without waiting for the answer.
        send(new SessionRequest(MsgType.LogoutRequest, null));
        ServiceStarter.getInstance().clearSession();
        UlifeplusApp.instance.userInfo = null;
        SpUtils.putBoolean(SpUtils.PreferenceKey.IS_LOGIN, false);
        if (!exitApp) {
            Intent intent = new Intent(context, LoginActivityCM.class);
            // NEW_TASK lets a context that is not an activity start the screen. CLEAR_TASK removes
            // the existing back stack, so Back cannot return to screens of the logged-in user.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Closes the connection the server pushes on; the session stays.
     */
    public void disconnect() {
        PlatformSession.getSession().NativeStopHeartBeat();
    }

    public void changePassword(String oldPwd, String newPwd, boolean plain) {
        send(new ModifyUserPasswordRequest(wirePassword(oldPwd, plain), wirePassword(newPwd, plain)));
    }

    /** codeType: 1 to sign up, 2 to reset the password. */
    public boolean sendVerifyCode(int accountType, String account, int codeType, String countryCode, String language) {
        return send(new GetVerifyCodeRequest(accountType, account, codeType, countryCode, language));
    }

    public boolean register(int accountType, String account, String password, String phone, String email,
                            String countryCode, String verifyCode, boolean plain) {
        return send(new UserRegisterRequest(accountType, account, wirePassword(password, plain), phone, email, countryCode, verifyCode));
    }

    public boolean resetPassword(int accountType, String account, String newPwd, String verifyCode, boolean plain) {
        return send(new ModifyPasswordByVerifyRequest(accountType, account, wirePassword(newPwd, plain), verifyCode));
    }

    public void getPushStatus() {
        send(new SessionRequest(MsgType.GetDevicePushStateRequest, null));
    }

    public void setPushStatus(String[] deviceIds, boolean[] enabled) {
        Map<String, Boolean> state = new HashMap<>();
        // enabled must be at least as long as deviceIds. If an id appears twice, its last value
        // wins.
        for (int i = 0; i < deviceIds.length; i++) {
            state.put(deviceIds[i], enabled[i]);
        }
        send(new SetDevicePushStateRequest(state));
    }

    /**
     * date: yyyyMMdd; startId -1 for the newest, else the id of the last message already shown.
     */
    public void queryMessages(String date, String deviceId, int startId, int endId, int count, int kind) {
        send(new GetMsgRequest(date, deviceId, startId, endId, count, kind));
    }

    public void bindDevice(String deviceId, boolean own, String name, int deviceType) {
        // own is sent as 1 or 0, the same encoding unbindDevice uses.
        send(new BindSmartDeviceRequest(deviceId, own ? 1 : 0, name, deviceType));
    }

    public void queryDeviceBind(String deviceId) {
        send(new SessionRequest(MsgType.QueryDeviceBindRequest, deviceId));
    }

    public void checkDeviceRegister(String deviceId) {
        send(new SessionRequest(MsgType.CheckDeviceRegisterRequest, deviceId));
    }

    public void forceUnbindDevice(String deviceId) {
        send(new SessionRequest(MsgType.ForceUnbindDeviceRequest, deviceId));
    }

    public void unbindDevice(String deviceId, boolean own) {
        send(new UnbindSmartDeviceRequest(deviceId, own ? 1 : 0));
    }

    public void modifyDeviceName(String deviceId, String name) {
        send(new ModifyDeviceAttrRequest(deviceId, name));
    }

    public void querySubDevReport(String deviceId) {
        send(new SessionRequest(MsgType.QuerySubDevReportRequest, deviceId));
    }

    public void addSubDevice(String deviceId, String subId, String name, int chanNum) {
        send(new AddSubDeviceRequest(deviceId, subId, name, chanNum));
    }

    public void modifySubDeviceName(String deviceId, int chanNum, String name) {
        send(new ModifyChanNameRequest(deviceId, chanNum, name));
    }

    public void deleteSubDevice(String deviceId, String subId) {
        send(new DeleteSubDeviceRequest(deviceId, subId));
    }

    public void getSubDevListRecord(String deviceId) {
        send(new SessionRequest(MsgType.GetSubDevListRecordRequest, deviceId));
    }

    public boolean getSceneTaskList(String userName, String deviceId) {
        return send(new GetSceneTaskListRequest(userName, deviceId));
    }

    public boolean getSceneIfExeList(int sceneTaskId) {
        return send(new GetSceneIfExeListRequest(sceneTaskId));
    }

    public void getDevSensorList(String deviceId) {
        send(new SessionRequest(MsgType.GetDevSensorListRequest, deviceId));
    }

    /**
     * ver1 to ver4 are the parts of the firmware version "ver1.ver2.ver3.ver4".
     */
    public void queryNewerVersion(String deviceId, String ver1, String ver2, String ver4, String ver3, String hardwareVersion) {
        send(new QueryNewerVersionUPSRequest(deviceId, ver1, ver2, ver4, ver3, hardwareVersion));
    }

    public void checkAppVersion(String appName, String packageName) {
        send(new GetAppNewestFromUPSRequest(appName, packageName));
    }

    public void getCloudCurrentService(String deviceId) {
        // The cloud requests are named by a message string; their answers are matched by that name
        // in cloudResult.
        send(new SessionRequest("GetCloudCurrentServiceRequest", deviceId));
    }

    /** Whether the device's cloud plan is paid: getCloudSetMenuInfo, code 1200 or 1204 when not. */
    public void getCloudSetMenuInfo(String deviceId) {
        send(new SessionRequest("GetCloudSetMenuInfoRequest", deviceId));
    }

    public void getCloudstoreService(String deviceId) {
        send(new SessionRequest("GetCloudstoreServiceRequest", deviceId));
    }

    /** The packages the device can buy. */
    public void getPlan(String deviceId) {
        send(new SessionRequest("GetPlanRequest", deviceId));
    }

    public void createOrder(String deviceId, String planId) {
        send(new CreateOrderRequest(deviceId, planId));
    }

    public void verifyAliOrder(String result, String status, String orderId) {
        send(new VerifyAliOrderRequest(result, status, orderId));
    }

    public void queryOrder(String orderId) {
        send(new OrderRequest("QueryOrderRequest", orderId));
    }

    public void paymentFree(String orderId) {
        send(new OrderRequest("PaymentFreeRequest", orderId));
    }

    public void transferCloudService(String deviceId, String targetDeviceId) {
        send(new TransferCloudServiceRequest(deviceId, targetDeviceId));
    }

    @Override
    public void onMessage(PlatResult result, int code, String json, BaseResponse response) {
        // Results the platform layer has already decoded arrive as result. Otherwise the raw
        // response is matched by name, and a response that matches nothing is dropped.
        final PlatResult r = result != null ? result : cloudResult(code, json, response);
        if (r == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // State is updated first, so every callback sees the updated user, devices and
                // flags.
                apply(r);
                for (ResultCallback callback : callbacks) {
                    callback.onResult(r);
                }
            }
        });
    }

    /**
     * The cloud messages, which MessageFactory does not know. Both names of a message are mapped,
     * because a failed request comes back as the request itself.
     */
    private static PlatResult cloudResult(int code, String json, BaseResponse response) {
        // A response without a message type cannot be matched.
        if (response == null || response.MessageType == null) {
            return null;
        }
        if (code == 0) {
            // A code of 0 passed in is replaced by the response's own ResultCode; a nonzero code
            // is kept as it is.
            code = response.ResultCode;
        }
        // Example: "GetPlanResponse" becomes "GetPlanRequest" and gives a PlanResult. A failed
        // request that comes back as "GetPlanRequest" maps to the same result.
        switch (response.MessageType.replace("Response", "Request")) {
            case "GetCloudstoreServiceRequest":
                return new CloudSetMenuResult(3, code, json);
            case "GetCloudCurrentServiceRequest":
                return new CloudServiceResult(3, code, json);
            case "GetCloudSetMenuInfoRequest":
                // The 3 passed here is the same server type that send uses for these requests.
                return new PlatResult(PlatCmd.getCloudSetMenuInfo, 3, code, json);
            case "GetPlanRequest":
                return new PlanResult(3, code, json);
            case "CreateOrderRequest":
                return new CreateOrderResult(3, code, json);
            case "VerifyAliOrderRequest":
                return new VerifyAliOrderResult(3, code, json);
            case "QueryOrderRequest":
                return new OrderQueryResult(3, code, json);
            case "PaymentFreeRequest":
                return new PlatResult(PlatCmd.paymentFree, 3, code, json);
            case "TransferCloudServiceRequest":
                return new PlatResult(PlatCmd.transferCloudService, 3, code, json);
            default:
                return null;
        }
    }

    /**
     * What a successful result changes in the app.
     */
    private static void apply(PlatResult result) {
        // A failed result changes no state, but the callbacks still receive it.
        if (result.getResponseCode() != 0) {
            return;
        }
        switch (result.getCmd()) {
            case appGetBSAddress:
                bsAddressReady = true;
                break;
            case login:
                UserInfo userInfo = new UserInfo();
                userInfo.userName = ((Login) result).userName;
                UlifeplusApp.instance.userInfo = userInfo;
                SpUtils.putBoolean(SpUtils.PreferenceKey.IS_LOGIN, true);
                break;
            case getDeviceList:
                // Replaces the whole device list, then sends one more request for each multi-split
                // station. Those answers arrive later through onMessage.
                DeviceManager.getInstance().setDeviceList(CommonUtils.toDeviceList(((GetUserDeviceList) result).getDeviceList()));
                for (Device station : DeviceManager.getInstance().getDeviceList()) {
                    if (station.isMultiSplit) {
                        getInstance().getSubDevListRecord(station.deviceUid);
                    }
                }
                break;
            case getSubDevListRecord:
                List<FirmwareInfo> subs = ((GetSubDevListRecord) result).subDevices;
                // The station is looked up by the name of the first entry. An empty list leaves
                // every station unchanged.
                Device station = subs.isEmpty() ? null : DeviceManager.getInstance().getDevice(subs.get(0).name);
                if (station != null) {
                    station.saveSubDeviceList(CommonUtils.toSubDeviceList(subs));
                }
                break;
            case NotifyDeviceStatus:
                for (DeviceStatus status : ((NotifyDeviceStatus) result).getDeviceStatusList()) {
                    Device device = DeviceManager.getInstance().getDevice(status.deviceId);
                    if (device != null) {
                        // A status of 1 means online and any other value means offline. Device ids
                        // that are not in the device list are skipped.
                        device.setPlatDevOnline(status.status == 1);
                        device.updateSubDeviceStatus(status.subDevices);
                    }
                }
                break;
            default:
                break;
        }
    }
}
