// Stand-in for the cloud platform server (address, account, device, push-message and cloud-order services), which
// is not here: a TCP server on 127.0.0.1 that answers the requests the app sends from what it keeps in memory.
// Wire: one JSON object per line. A connection whose first request is AppHeartRequest of a live session stays open
// for further heartbeats and carries the server's pushes; any other connection gets one reply and is closed.
package com.zaldefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class PlatformServer {

    /** Answers a device command for a stand-in device. */
    public interface BypassHandler {
        /** Returns the BypassParamResponse JSON, or null when the device does not answer. */
        String onBypass(String deviceId, String requestJson);
    }

    /** Set by the stand-in devices; null: no device answers. */
    public static volatile BypassHandler bypass;

    /** Result codes of this server. -10093 is the one the app reads: force-unbind of an unbound device. */
    public static final int OK = 0, ERR_UNKNOWN = -10000, ERR_SESSION = -10001, ERR_PASSWORD = -10002,
            ERR_EXISTS = -10003, ERR_NO_ACCOUNT = -10004, ERR_CODE = -10005, ERR_NO_DEVICE = -10006,
            ERR_OFFLINE = -10007, ERR_BOUND = -10008, ERR_UNPAID = -10009, ERR_NO_VERSION = -10010,
            ERR_NOT_BOUND = -10093;
    /** The cloud store's answer for a device without a plan in use. */
    public static final int NO_PLAN = 1200;

    private static PlatformServer instance;

    private static class Sub {
        String id;
        String name;
        int chan;
    }

    private static class Dev {
        String id;
        String name;
        String attr;
        String owner;
        int type;
        boolean online;
        boolean push = true;
        final Set<String> shared = new LinkedHashSet<String>();
        /** Sub-devices added to the device, and those the device reports but nobody added yet */
        final List<Sub> subs = new ArrayList<Sub>();
        final List<Sub> reported = new ArrayList<Sub>();
        /** Scene tasks: petId, name, type and the sub ids of the sensors that set them off (sensors) */
        final List<JsonObject> scenes = new ArrayList<JsonObject>();
    }

    private final ServerSocket server;
    private final String cryptKey = UUID.randomUUID().toString();
    private final Random random = new Random();
    private int lastId;
    /** Account -> password as it travels (PlatformModule.encodePassword) */
    private final Map<String, String> passwords = new HashMap<String, String>();
    private final Map<String, String> codes = new HashMap<String, String>();
    /** Session id -> account, and -> its open heartbeat connection */
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, OutputStream> channels = new HashMap<String, OutputStream>();
    private final Map<String, Dev> devices = new LinkedHashMap<String, Dev>();
    /** History messages, oldest first, in the form the app reads them (api.bean.ProductInfo) */
    private final List<JsonObject> messages = new ArrayList<JsonObject>();
    /** Order id -> paid; device id -> cloud plans (CloudSetMenuInfo JSON) */
    private final Map<String, Boolean> orders = new HashMap<String, Boolean>();
    private final Map<String, JsonArray> plans = new HashMap<String, JsonArray>();
    /** The newest app package on offer (api.bean.AppVersion), or null */
    private JsonObject appNewest;
    /** Device id -> the firmware version this server offers it */
    private final Map<String, String> firmware = new HashMap<String, String>();
    /** Packages for sale (PackageInfo JSON) */
    private final JsonArray packages = new JsonArray();

    /**
     * Starts the server once and points the system property platform.server at it; again when another
     * Robolectric sandbox (e.g. another graphics mode), with its own server, pointed the JVM's property away.
     */
    public static synchronized PlatformServer start() {
        if (instance == null) {
            try {
                instance = new PlatformServer(new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String address = "127.0.0.1:" + instance.server.getLocalPort();
        if (!address.equals(System.getProperty("standin.platform"))) {
            System.setProperty("standin.platform", address);
            System.setProperty("platform.server", address);
        }
        return instance;
    }

    private PlatformServer(ServerSocket server) {
        this.server = server;
        daemon(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket socket = PlatformServer.this.server.accept();
                        daemon(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    }
                } catch (IOException ignored) {
                    // closed by stop()
                }
            }
        });
    }

    public void stop() {
        synchronized (PlatformServer.class) {
            if (instance == this) {
                instance = null;
                System.clearProperty("platform.server");
            }
        }
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        synchronized (this) {
            for (OutputStream channel : channels.values()) {
                close(channel);
            }
            channels.clear();
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "platform-server");
        thread.setDaemon(true);
        thread.start();
    }

    static void writeLine(OutputStream out, String json) throws IOException {
        out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    static BufferedReader reader(Socket socket) throws IOException {
        return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    private static void close(OutputStream channel) {
        try {
            channel.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static String encode(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private void serve(Socket socket) {
        String session = null;
        OutputStream out = null;
        try {
            BufferedReader in = reader(socket);
            out = socket.getOutputStream();
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                JsonObject request = JsonParser.parseString(line).getAsJsonObject();
                String type = str(request, "MessageType");
                if ("BypassParamRequest".equals(type)) {
                    writeLine(out, bypass(request.getAsJsonObject("Body"), line));
                    break;
                }
                JsonObject reply = handle(type, request.has("Body") ? request.getAsJsonObject("Body") : new JsonObject());
                synchronized (out) {
                    writeLine(out, reply.toString());
                }
                if (!"AppHeartRequest".equals(type) || num(reply, "ResultCode") != OK) {
                    break;
                }
                if (session == null) {
                    session = str(request.getAsJsonObject("Body"), "SessionId");
                    synchronized (this) {
                        channels.put(session, out);
                    }
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // a broken connection or request ends this connection only
        } finally {
            synchronized (this) {
                if (session != null && channels.get(session) == out) {
                    channels.remove(session);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private synchronized JsonObject handle(String type, JsonObject in) {
        JsonObject reply = new JsonObject();
        reply.addProperty("MessageType", type.replace("Request", "Response"));
        reply.add("Body", new JsonObject());
        reply.addProperty("ResultCode", answer(type, in, reply));
        return reply;
    }

    /** Fills the reply's Body (or sets another one) and returns the result code. */
    private int answer(String type, JsonObject in, JsonObject reply) {
        JsonObject body = reply.getAsJsonObject("Body");
        String account = str(in, "UserName");
        String deviceId = str(in, "DeviceId");
        Dev dev = deviceId == null ? null : devices.get(deviceId);
        switch (type) {
            case "AppGetBSAddressRequest": {
                JsonArray list = new JsonArray();
                for (int serverType = 3; serverType <= 4; serverType++) {
                    JsonObject address = new JsonObject();
                    address.addProperty("Type", serverType);
                    address.addProperty("Address", server.getInetAddress().getHostAddress());
                    address.addProperty("Port", server.getLocalPort());
                    list.add(address);
                }
                body.add("ServerList", list);
                body.addProperty("CryptKey", cryptKey);
                body.addProperty("PushType", 0);
                return OK;
            }
            case "GetVerifyCodeRequest": {
                boolean exists = passwords.containsKey(account);
                // 1: to sign up, so the account must be new; 2: to reset, so it must exist
                if (exists == (num(in, "VerifyType") == 1)) {
                    return exists ? ERR_EXISTS : ERR_NO_ACCOUNT;
                }
                codes.put(account, String.format("%06d", random.nextInt(1000000)));
                return OK;
            }
            case "UserRegisterRequest":
            case "ModifyPasswordByVerifyRequest": {
                boolean register = type.startsWith("User");
                if (passwords.containsKey(account) == register) {
                    return register ? ERR_EXISTS : ERR_NO_ACCOUNT;
                }
                String code = codes.get(account);
                if (code == null || !code.equals(str(in, "VerifyCode"))) {
                    return ERR_CODE;
                }
                codes.remove(account);
                passwords.put(account, str(in, register ? "Password" : "NewPassword"));
                return OK;
            }
            case "LoginCGSARequest": {
                String password = passwords.get(account);
                if (password == null) {
                    return ERR_NO_ACCOUNT;
                }
                if (!password.equals(str(in, "Password"))) {
                    return ERR_PASSWORD;
                }
                String session = "S" + (++lastId) + "-" + UUID.randomUUID();
                sessions.put(session, account);
                body.addProperty("SessionId", session);
                body.addProperty("AreaId", "");
                body.addProperty("UserName", account);
                body.addProperty("UserToken", UUID.randomUUID().toString());
                body.addProperty("KeepAliveTime", 30);
                body.addProperty("SessionIdEx", session);
                return OK;
            }
            case "QueryNewerVersionUPSRequest": {
                // the firmware this server offers the device (addFirmware), if the device runs another
                String running = str(in, "Ver1") + "." + str(in, "Ver2") + "." + str(in, "Ver3") + "." + str(in, "Ver4");
                String offered = firmware(deviceId);
                boolean newer = offered != null && !offered.equals(running);
                body.addProperty("DeviceId", deviceId);
                body.addProperty("HasNewer", newer ? 1 : 0);
                body.addProperty("NewVersion", newer ? offered : running);
                body.addProperty("UpsIp", server.getInetAddress().getHostAddress());
                body.addProperty("UpsPort", server.getLocalPort());
                return OK;
            }
            case "GetAppNewestFromUPSRequest":
                if (appNewest == null) {
                    return ERR_NO_VERSION;
                }
                reply.add("Body", appNewest);
                return OK;
            default:
                break;
        }

        String sessionId = str(in, "SessionId");
        String user = sessionId == null ? null : sessions.get(sessionId);
        if (user == null) {
            return ERR_SESSION;
        }
        switch (type) {
            case "AppHeartRequest":
                return OK;
            case "LogoutRequest":
                sessions.remove(sessionId);
                OutputStream channel = channels.remove(sessionId);
                if (channel != null) {
                    close(channel);
                }
                return OK;
            case "ModifyUserPasswordRequest":
                if (!passwords.get(user).equals(str(in, "OldPassword"))) {
                    return ERR_PASSWORD;
                }
                passwords.put(user, str(in, "NewPassword"));
                return OK;
            case "GetUserDeviceListRequest": {
                JsonArray list = new JsonArray();
                for (Dev d : devices.values()) {
                    if (mine(d, user)) {
                        JsonObject info = new JsonObject();
                        info.addProperty("deviceUid", d.id);
                        info.addProperty("deviceId", d.id);
                        info.addProperty("deviceAttr", d.attr);
                        info.addProperty("deviceName", d.name);
                        info.addProperty("ownFlag", user.equals(d.owner) ? 1 : 0);
                        info.addProperty("deviceType", d.type);
                        info.addProperty("onlineStatus", d.online ? 1 : 0);
                        list.add(info);
                    }
                }
                body.add("DeviceList", list);
                return OK;
            }
            case "GetDevicePushStateRequest": {
                JsonObject state = new JsonObject();
                for (Dev d : devices.values()) {
                    if (mine(d, user)) {
                        state.addProperty(d.id, d.push);
                    }
                }
                body.add("PushState", state);
                return OK;
            }
            case "SetDevicePushStateRequest":
                for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("PushState").entrySet()) {
                    Dev d = devices.get(e.getKey());
                    if (d == null || !mine(d, user)) {
                        return ERR_NO_DEVICE;
                    }
                    d.push = e.getValue().getAsBoolean();
                }
                return OK;
            case "GetMsgRequest": {
                JsonArray list = new JsonArray();
                String date = str(in, "Date");
                int start = num(in, "StartId");
                SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
                for (int i = messages.size() - 1; i >= 0 && list.size() < num(in, "Count"); i--) {
                    JsonObject m = messages.get(i);
                    Dev d = devices.get(str(m, "serial"));
                    if (d != null && mine(d, user) && (start < 0 || num(m, "type") < start)
                            && (date == null || date.isEmpty() || date.equals(day.format(new Date(Long.parseLong(str(m, "model")) * 1000))))) {
                        list.add(m);
                    }
                }
                body.add("MsgList", list);
                return OK;
            }
            case "GetSceneIfExeListRequest": {
                JsonArray list = new JsonArray();
                for (Dev d : devices.values()) {
                    for (JsonObject scene : d.scenes) {
                        if (mine(d, user) && num(scene, "petId") == num(in, "SceneTaskId")) {
                            for (JsonElement sensor : scene.getAsJsonArray("sensors")) {
                                JsonObject record = new JsonObject();
                                record.add("deviceId", sensor);
                                list.add(record);
                            }
                        }
                    }
                }
                body.add("RecordList", list);
                return OK;
            }
            case "QueryDeviceBindRequest":
                body.addProperty("name", dev == null ? null : dev.name);
                body.addProperty("code", dev == null || dev.owner == null ? 0
                        : user.equals(dev.owner) ? 1 : dev.shared.contains(user) ? 2 : 3);
                return OK;
            case "CheckDeviceRegisterRequest":
                body.addProperty("Registered", dev != null && dev.online);
                return OK;
            case "BindSmartDeviceRequest":
                if (dev == null) {
                    return ERR_NO_DEVICE;
                }
                if (num(in, "OwnFlag") == 1) {
                    if (dev.owner != null && !dev.owner.equals(user)) {
                        return ERR_BOUND;
                    }
                    dev.owner = user;
                    dev.shared.remove(user);
                    String name = str(in, "DeviceName");
                    if (name != null && !name.isEmpty()) {
                        dev.name = name;
                    }
                    dev.type = num(in, "DeviceType");
                } else {
                    // shared by its owner
                    if (dev.owner == null) {
                        return ERR_NO_DEVICE;
                    }
                    if (mine(dev, user)) {
                        return ERR_BOUND;
                    }
                    dev.shared.add(user);
                }
                body.addProperty("DeviceId", deviceId);
                return OK;
            case "ForceUnbindDeviceRequest":
                if (dev == null || dev.owner == null) {
                    return ERR_NOT_BOUND;
                }
                dev.owner = null;
                dev.shared.clear();
                return OK;
            case "VerifyAliOrderRequest":
            case "PaymentFreeRequest":
            case "QueryOrderRequest": {
                String orderId = str(in, "OrderId");
                if (!orders.containsKey(orderId)) {
                    orders.put(orderId, false);
                }
                boolean paid = orders.get(orderId);
                if (type.startsWith("Query")) {
                    body.addProperty("OrderId", orderId);
                    body.addProperty("Status", paid ? "1" : "0");
                    return OK;
                }
                return paid ? OK : ERR_UNPAID;
            }
            default:
                break;
        }

        if (dev == null || !mine(dev, user)) {
            return ERR_NO_DEVICE;
        }
        body.addProperty("DeviceId", deviceId);
        switch (type) {
            case "UnbindSmartDeviceRequest":
                if (user.equals(dev.owner)) {
                    dev.owner = null;
                    dev.shared.clear();
                } else {
                    dev.shared.remove(user);
                }
                return OK;
            case "ModifyDeviceAttrRequest":
                dev.name = str(in, "DeviceName");
                return OK;
            case "QuerySubDevReportRequest": {
                JsonArray list = new JsonArray();
                for (Sub sub : dev.reported) {
                    JsonObject report = new JsonObject();
                    report.addProperty("ChanNum", sub.chan);
                    report.addProperty("SubId", sub.id);
                    report.addProperty("Online", dev.online ? 1 : 0);
                    list.add(report);
                }
                body.add("SubDevList", list);
                return OK;
            }
            case "AddSubDeviceRequest": {
                Sub sub = find(dev.reported, str(in, "SubId"), -1, true);
                if (sub == null) {
                    return ERR_NO_DEVICE;
                }
                sub.name = str(in, "SubName");
                sub.chan = num(in, "ChanNum");
                dev.subs.add(sub);
                body.addProperty("SubId", sub.id);
                return OK;
            }
            case "ModifyChanNameRequest": {
                Sub sub = find(dev.subs, null, num(in, "ChanNum"), false);
                if (sub == null) {
                    return ERR_NO_DEVICE;
                }
                sub.name = str(in, "SubName");
                body.addProperty("ChanNum", sub.chan);
                return OK;
            }
            case "DeleteSubDeviceRequest":
                return find(dev.subs, str(in, "SubId"), -1, true) == null ? ERR_NO_DEVICE : OK;
            case "GetSubDevListRecordRequest":
            case "GetDevSensorListRequest":
                body.add("SubDevList", subDevices(dev));
                return OK;
            case "GetSceneTaskListRequest": {
                JsonArray list = new JsonArray();
                for (JsonObject scene : dev.scenes) {
                    list.add(scene);
                }
                body.add("PetList", list);
                return OK;
            }
            case "GetCloudstoreServiceRequest":
                body.add("MenuList", plans.containsKey(deviceId) ? plans.get(deviceId) : new JsonArray());
                return OK;
            case "GetCloudCurrentServiceRequest":
                // Body: the plan in use; none without one
                reply.remove("Body");
                if (plans.containsKey(deviceId)) {
                    for (JsonElement plan : plans.get(deviceId)) {
                        if ("1".equals(str(plan.getAsJsonObject(), "status"))) {
                            reply.add("Body", plan);
                            break;
                        }
                    }
                }
                return OK;
            case "GetCloudSetMenuInfoRequest":
                for (JsonElement plan : plans.containsKey(deviceId) ? plans.get(deviceId) : new JsonArray()) {
                    if ("1".equals(str(plan.getAsJsonObject(), "status"))) {
                        return OK;
                    }
                }
                return NO_PLAN;
            case "GetPlanRequest":
                body.add("PlanList", packages);
                return OK;
            case "CreateOrderRequest":
                for (JsonElement plan : packages) {
                    if (plan.getAsJsonObject().get("planId").getAsString().equals(str(in, "PlanId"))) {
                        String orderId = "O" + (++lastId);
                        orders.put(orderId, false);
                        body.addProperty("OrderId", orderId);
                        return OK;
                    }
                }
                return ERR_UNKNOWN;
            case "TransferCloudServiceRequest": {
                Dev target = devices.get(str(in, "TargetDeviceId"));
                if (target == null || !mine(target, user)) {
                    return ERR_NO_DEVICE;
                }
                if (!plans.containsKey(deviceId)) {
                    return ERR_UNPAID;
                }
                plans.put(target.id, plans.remove(deviceId));
                return OK;
            }
            default:
                return ERR_UNKNOWN;
        }
    }

    private static boolean mine(Dev dev, String user) {
        return user.equals(dev.owner) || dev.shared.contains(user);
    }

    /** The sub-device with this id, or else on this channel; remove: take it out of the list. */
    private static Sub find(List<Sub> subs, String id, int chan, boolean remove) {
        for (Iterator<Sub> it = subs.iterator(); it.hasNext(); ) {
            Sub sub = it.next();
            if (id != null ? id.equals(sub.id) : sub.chan == chan) {
                if (remove) {
                    it.remove();
                }
                return sub;
            }
        }
        return null;
    }

    private static JsonArray subDevices(Dev dev) {
        JsonArray list = new JsonArray();
        for (Sub sub : dev.subs) {
            JsonObject record = new JsonObject();
            record.addProperty("DeviceId", dev.id);
            record.addProperty("SubId", sub.id);
            record.addProperty("SubName", sub.name);
            record.addProperty("ChanNum", sub.chan);
            record.addProperty("Online", dev.online ? 1 : 0);
            list.add(record);
        }
        return list;
    }

    /** A device command goes to the device; an unknown, offline or silent device gets the offline error. */
    private String bypass(JsonObject in, String json) {
        String deviceId = str(in, "DeviceId");
        boolean session;
        boolean online;
        synchronized (this) {
            session = sessions.containsKey(str(in, "SessionId"));
            Dev dev = devices.get(deviceId);
            online = dev != null && dev.online;
        }
        BypassHandler handler = bypass;
        String reply = session && online && handler != null ? handler.onBypass(deviceId, json) : null;
        if (reply != null) {
            return reply;
        }
        JsonObject param = new JsonObject();
        param.addProperty("CMDType", num(in.getAsJsonObject("DeviceParam"), "CMDType") + 1);
        JsonObject body = new JsonObject();
        body.addProperty("DeviceId", deviceId);
        body.add("DeviceParam", param);
        JsonObject error = new JsonObject();
        error.addProperty("MessageType", "BypassParamResponse");
        error.addProperty("ResultCode", session ? ERR_OFFLINE : ERR_SESSION);
        error.add("Body", body);
        return error.toString();
    }

    /** Sends json on the open connections of the sessions of these accounts (null: all). */
    private synchronized void deliver(Set<String> accounts, String json) {
        for (Iterator<Map.Entry<String, OutputStream>> it = channels.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, OutputStream> channel = it.next();
            if (accounts == null || accounts.contains(sessions.get(channel.getKey()))) {
                try {
                    synchronized (channel.getValue()) {
                        writeLine(channel.getValue(), json);
                    }
                } catch (IOException e) {
                    it.remove();
                }
            }
        }
    }

    public synchronized void addAccount(String user, String password) {
        passwords.put(user, encode(password));
    }

    /** Offers this app version (what GetAppNewestFromUPS answers) from now on. */
    public synchronized void setAppNewest(int versionNumber, String versionName, String updateDes, String packageUrl) {
        appNewest = new JsonObject();
        appNewest.addProperty("VersionNumber", versionNumber);
        appNewest.addProperty("VersionName", versionName);
        appNewest.addProperty("UpdateDes", updateDes);
        appNewest.addProperty("PackageUrl", packageUrl);
    }

    /** The last code sent to the account and not yet used, or null. */
    public synchronized String lastVerifyCode(String account) {
        return codes.get(account);
    }

    /** Adds the device (offline, unbound), or updates name, type and capabilities of a known one. */
    public synchronized void addDevice(String deviceId, String name, int deviceType, String attrJson) {
        Dev dev = devices.get(deviceId);
        if (dev == null) {
            dev = new Dev();
            dev.id = deviceId;
            devices.put(deviceId, dev);
        }
        dev.name = name;
        dev.type = deviceType;
        dev.attr = attrJson;
    }

    /** Binds a known device to the account as its own or as shared with it. */
    public synchronized void bind(String user, String deviceId, boolean own) {
        Dev dev = devices.get(deviceId);
        if (own) {
            dev.owner = user;
        } else {
            dev.shared.add(user);
        }
    }

    /** The device reports a new sub-device, which the app can then add (QuerySubDevReport). */
    public synchronized void reportSubDevice(String deviceId, String subId, int chanNum) {
        Sub sub = new Sub();
        sub.id = subId;
        sub.chan = chanNum;
        devices.get(deviceId).reported.add(sub);
    }

    /** A sub-device the app added to the device before (AddSubDevice). */
    public synchronized void addSubDevice(String deviceId, String subId, int chanNum, String name) {
        Sub sub = new Sub();
        sub.id = subId;
        sub.chan = chanNum;
        sub.name = name;
        devices.get(deviceId).subs.add(sub);
    }

    /** The name of the sub-device added to the device on this channel, or null. */
    public synchronized String subDeviceName(String deviceId, int chanNum) {
        Sub sub = find(devices.get(deviceId).subs, null, chanNum, false);
        return sub == null ? null : sub.name;
    }

    /** Sets the device on- or offline and pushes NotifyDeviceStatus to the sessions of its accounts. */
    public synchronized void setOnline(String deviceId, boolean online) {
        Dev dev = devices.get(deviceId);
        dev.online = online;
        JsonObject status = new JsonObject();
        status.addProperty("DeviceId", deviceId);
        status.addProperty("Status", online ? 1 : 0);
        JsonArray subs = new JsonArray();
        for (JsonElement sub : subDevices(dev)) {
            subs.add(sub);
        }
        status.add("SubDevList", subs);
        JsonArray list = new JsonArray();
        list.add(status);
        JsonObject body = new JsonObject();
        body.add("DeviceStatus", list);
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", "NotifyDeviceStatus");
        message.addProperty("ResultCode", OK);
        message.add("Body", body);
        Set<String> accounts = new LinkedHashSet<String>(dev.shared);
        if (dev.owner != null) {
            accounts.add(dev.owner);
        }
        deliver(accounts, message.toString());
    }

    /**
     * Sends a server-initiated message to every open session; a PushMsgRequest
     * (Body.Type2{type, devid, msg, time (s), channel, ShowTitle}) goes into the history and only to
     * the sessions of the device's accounts, and to none while the device's push state is off.
     */
    public synchronized void push(String json) {
        JsonObject message = JsonParser.parseString(json).getAsJsonObject();
        Set<String> accounts = null;
        if ("PushMsgRequest".equals(str(message, "MessageType"))) {
            JsonObject push = message.getAsJsonObject("Body").getAsJsonObject("Type2");
            Dev dev = devices.get(str(push, "devid"));
            JsonObject m = new JsonObject();
            m.addProperty("type", ++lastId);
            m.addProperty("serial", str(push, "devid"));
            m.addProperty("name", dev == null ? null : dev.name);
            m.addProperty("flag", num(push, "type"));
            m.addProperty("firmware", str(push, "msg"));
            m.addProperty("model", str(push, "time"));
            messages.add(m);
            accounts = new LinkedHashSet<String>();
            if (dev != null && dev.push) {
                accounts.addAll(dev.shared);
                accounts.add(dev.owner);
            }
        }
        deliver(accounts, json);
    }

    /** Switches the push of the device's alarms on or off, as SetDevicePushStateRequest does. */
    public synchronized void setPush(String deviceId, boolean on) {
        devices.get(deviceId).push = on;
    }

    /** A scene task of the device, of the given type, that an alarm of one of these sensors (sub ids) sets off. */
    public synchronized void addScene(String deviceId, String name, int type, String... sensors) {
        JsonObject scene = new JsonObject();
        scene.addProperty("petId", ++lastId);
        scene.addProperty("name", name);
        scene.addProperty("type", type);
        JsonArray ids = new JsonArray();
        for (String sensor : sensors) {
            ids.add(sensor);
        }
        scene.add("sensors", ids);
        devices.get(deviceId).scenes.add(scene);
    }

    /** Offers the device a firmware version, which it gets when it updates. */
    public synchronized void addFirmware(String deviceId, String version) {
        firmware.put(deviceId, version);
    }

    synchronized String firmware(String deviceId) {
        return firmware.get(deviceId);
    }

    /** A test's own payment: the order counts as paid from now on. */
    public synchronized void payOrder(String orderId) {
        orders.put(orderId, true);
    }

    /** A package for sale: recordings kept for days, at price. */
    public synchronized void addPackage(String planId, int days, String price) {
        JsonObject plan = new JsonObject();
        plan.addProperty("planId", planId);
        plan.addProperty("dateLife", days);
        plan.addProperty("price", price);
        packages.add(plan);
    }

    /** A cloud plan in use on the device for the given days, from now. */
    public synchronized void addPlan(String deviceId, int days) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject plan = new JsonObject();
        plan.addProperty("dateLife", days);
        plan.addProperty("status", "1");
        plan.addProperty("startTime", String.valueOf(now));
        plan.addProperty("preinvalidTime", String.valueOf(now + days * 86400L));
        if (!plans.containsKey(deviceId)) {
            plans.put(deviceId, new JsonArray());
        }
        plans.get(deviceId).add(plan);
    }
}
