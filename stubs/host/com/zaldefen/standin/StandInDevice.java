// Stand-in for a Wi-Fi doorbell/camera, which is not here. It keeps its parameters, answers the bypass
// commands UlifeDevice sends through the stand-in platform server (CMDType N -> N + 1, with the fields
// the ulife.result classes read), serves the device library's session calls (ShadowDevSession):
// connection, channels, live and record streams, talk; and records what it receives for tests.
package com.zaldefen.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obravia.platform.device.jni.DevSession;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each device in a static map by uid, and loading the class installs PlatformServer's bypass
 * handler, which answers only for a known online device and gives null otherwise. Session calls
 * depend on order: connect needs the device online, channel calls and starting a stream need a
 * connection, audio needs a live stream, and talk data needs talk started; going offline clears
 * all of that. A live stream runs a daemon thread, started only when none is alive, that sends a
 * frame about every 100 ms with a key frame every tenth until its sink is cleared. Record playback
 * sends its frames and the end frame on a thread of its own.
 */
public class StandInDevice {
    private static final Map<String, StandInDevice> devices = new ConcurrentHashMap<String, StandInDevice>();
    /** Devices in pairing (AP) mode, found by the LAN search. */
    public static final List<StandInDevice> pairing = Collections.synchronizedList(new ArrayList<StandInDevice>());
    static final int VIDEO_KEY = 1, VIDEO = 2, AUDIO = 50, RECORD = 12, RECORD_END = 13, CODEC_VIDEO = 11, CODEC_PCM = 52;
    static final int FPS = 10;

    static {
        PlatformServer.bypass = new PlatformServer.BypassHandler() {
            @Override
            public String onBypass(String deviceId, String requestJson) {
                StandInDevice target = devices.get(deviceId);
                return target == null || !target.online ? null : target.answer(requestJson);
            }
        };
    }

    public final String uid;
    public final String name;
    public final int type;
    public volatile boolean online;
    public boolean bound;
    public String wifiSsid, wifiPassword;

    // parameters
    public int camSwitch = 1, micSwitch = 1, recordSwitch = 1, ledSwitch = 1, doorbellLedRemind = 1,
            videoMode = 0, batteryLevel = 75, ringRemind = 1;
    public int dayNight = 0, auto = 1, ntscPal = 50, ringVolume = 50, recordDuration = 15, gatewayVolume = 96, crySwitch = 0;
    public int motionEnable = 1, motionSensitivity = 60, motionArea = 0xffff;
    /** Sound detection, light schedule (hours as bits 0-23), temperature alarm, clock (epoch s, zone in minutes) */
    public int audioDetect, audioLevel, lightEnable, lightHours, tempF, tempCUp, timeZone;
    public double humidityUp, humidityDown;
    public long time;
    public boolean sdCard = true, doorCamPaired = true, lullaby;
    public String softwareVersion = "1.0.2.7", hardwareVersion = "HW1.0", streamPassword = "";
    /** What the session reports as its channel number; the app creates the channel when it is 9. */
    public int channels = 9;
    /** Capability flags by the names of the app's DevCap; absent = false. */
    public final Map<String, Boolean> capability = new LinkedHashMap<String, Boolean>();
    /** Networks the device sees: ssid -> signal (%). */
    public final Map<String, Integer> wifiList = new LinkedHashMap<String, Integer>();
    public final List<SubDevice> subDevices = new ArrayList<SubDevice>();
    /** The PIR settings of channel 0. */
    public final SubDevice own = new SubDevice();
    public final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());
    /** Progress of a running firmware update (%), -1 when none runs. */
    public int updateProgress = -1;

    // what it received
    public final List<JsonObject> commands = Collections.synchronizedList(new ArrayList<JsonObject>());
    public final List<Integer> ptzMoves = Collections.synchronizedList(new ArrayList<Integer>());
    public final ByteArrayOutputStream talkAudio = new ByteArrayOutputStream();
    public volatile boolean connected, talking, audioOn;
    private volatile DevSession liveSink, recordSink;
    private volatile int width = 32, height = 24;
    private Thread liveThread;

    /** A camera or doorbell paired to the device, on a channel; also the PIR of the device's own channel 0. */
    public static class SubDevice {
        public int channel, batteryLevel = 80;
        public String systemVersion = "2.1.0", appVersion = "1.3.5", deviceModel = "GS_T5100";
        public int pirSwitch = 1, pirSensitivity = 15, pirDelay = 2, pirOnOff = 1, pirAlarmRing = 1;
    }

    /** A record on the SD card; times in epoch seconds; type 0 = continuous, else the alarm type. */
    public static class Record {
        public final long start, end;
        public final int type;

        public Record(long start, long end, int type) {
            this.start = start;
            this.end = end;
            this.type = type;
        }
    }

    private StandInDevice(String uid, String name, int type) {
        this.uid = uid;
        this.name = name;
        this.type = type;
        for (String flag : new String[]{"hasSdCard", "hasMic", "hasSpeaker", "hasPir", "hasMotionDetection",
                "hasNightVison", "isSupportDoorbellLed", "isSupportStreamPsw", "isSupportTimeZone"}) {
            capability.put(flag, true);
        }
        wifiList.put("HomeNet", 80);
        wifiList.put("Guest", 45);
    }

    /**
     * A new device known to the platform server (offline until setOnline or joinWifi), which now
     * routes the bypass commands for it here.
     */
    public static StandInDevice create(String uid, String name, int type) {
        StandInDevice device = new StandInDevice(uid, name, type);
        devices.put(uid, device);
        // capabilities: TUTK stream, cloud and SD card, full-duplex talk, one picture, G711A audio
        PlatformServer.start().addDevice(uid, name, type, "11101");
        return device;
    }

    public static StandInDevice get(String uid) {
        return uid == null ? null : devices.get(uid);
    }

    public void setOnline(boolean online) {
        this.online = online;
        if (!online) {
            disconnect();
        }
        PlatformServer.start().setOnline(uid, online);
    }

    /** The user holds its button until the light flashes: it leaves its network and opens its access point (pairing). */
    public void startPairing() {
        setOnline(false);
        pairing.add(this);
    }

    /** The device got Wi-Fi credentials while pairing: it leaves pairing and goes online. */
    public void joinWifi(String ssid, String password) {
        wifiSsid = ssid;
        wifiPassword = password;
        pairing.remove(this);
        setOnline(true);
    }

    /** Binds the device to user's account on the platform server. */
    public void bind(String user, boolean own) {
        bound = true;
        PlatformServer.start().bind(user, uid, own);
    }

    /**
     * The device reports an alarm (22: someone rings) with its msg to the platform server, which
     * pushes it (PushMsgRequest) to the device's accounts.
     */
    public void alarm(int alarmType, String msg) {
        JsonObject type2 = new JsonObject();
        type2.addProperty("type", alarmType);
        type2.addProperty("devid", uid);
        type2.addProperty("msg", msg);
        type2.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        type2.addProperty("channel", 0);
        JsonObject body = new JsonObject();
        body.add("Type2", type2);
        JsonObject push = new JsonObject();
        push.addProperty("MessageType", "PushMsgRequest");
        push.addProperty("ResultCode", 0);
        push.add("Body", body);
        PlatformServer.start().push(push.toString());
    }

    // device library session (ShadowDevSession); codes as DevSession documents them

    synchronized int connect() {
        if (!online) {
            return 11;
        }
        connected = true;
        return 0;
    }

    synchronized void disconnect() {
        connected = false;
        talking = false;
        audioOn = false;
        liveSink = null;
        recordSink = null;
    }

    int chnNum() {
        return connected ? channels : -1;
    }

    int createChn(int num) {
        return connected && num <= channels ? num : -1;
    }

    /** kind 4 is the SD-card record stream, fed by playRecord; any other kind is the live picture. */
    synchronized int startStream(DevSession sink, int kind, String password) {
        if (!connected || !(streamPassword.isEmpty() || streamPassword.equals(password))) {
            return -1;
        }
        if (kind == 4) {
            recordSink = sink;
        } else {
            liveSink = sink;
            if (liveThread == null || !liveThread.isAlive()) {
                liveThread = new Thread("stand-in live " + uid) {
                    @Override
                    public void run() {
                        for (int n = 0; ; n++) {
                            DevSession target = liveSink;
                            if (target == null) {
                                return;
                            }
                            target.RecvFrame(videoFrame(n % FPS == 0 ? VIDEO_KEY : VIDEO, n));
                            if (audioOn) {
                                target.RecvFrame(audioFrame(n));
                            }
                            try {
                                Thread.sleep(1000 / FPS);
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                    }
                };
                liveThread.setDaemon(true);
                liveThread.start();
            }
        }
        return 0;
    }

    synchronized void stopStream(int kind) {
        if (kind == 4) {
            recordSink = null;
        } else {
            liveSink = null;
            audioOn = false;
        }
    }

    /** quality 0 = high (32 x 24), 1 = low (16 x 12). */
    int switchStream(int quality) {
        width = quality == 0 ? 32 : 16;
        height = quality == 0 ? 24 : 12;
        return 0;
    }

    int startAudio() {
        if (liveSink == null) {
            return -1;
        }
        audioOn = true;
        return 0;
    }

    int startTalk() {
        if (!connected) {
            return -1;
        }
        talking = true;
        return 0;
    }

    int stopTalk() {
        talking = false;
        return 0;
    }

    int talkData(byte[] data, int len) {
        if (!talking) {
            return -1;
        }
        synchronized (talkAudio) {
            talkAudio.write(data, 0, len);
        }
        return 0;
    }

    /**
     * Sends the record starting at start into the record stream: one picture for type 0, else
     * duration seconds (the whole record when 0), then the end-of-record frame.
     */
    int playRecord(long start, int type, int duration) {
        final DevSession sink = recordSink;
        Record found = null;
        synchronized (records) {
            for (Record record : records) {
                if (record.start == start) {
                    found = record;
                }
            }
        }
        if (sink == null || found == null) {
            return -1;
        }
        final int frames = type == 0 ? 1 : (int) Math.max(1, duration > 0 ? duration : found.end - found.start) * FPS;
        Thread thread = new Thread("stand-in record " + uid) {
            @Override
            public void run() {
                for (int n = 0; n < frames; n++) {
                    sink.RecvFrame(videoFrame(RECORD, n));
                }
                sink.RecvFrame(frame(RECORD_END, CODEC_VIDEO, 0, 0, new byte[0]));
            }
        };
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    /** A moving I420 gradient of the current size. */
    private byte[] videoFrame(int frameType, int n) {
        int w = width, h = height;
        byte[] yuv = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                yuv[y * w + x] = (byte) (x * 8 + y * 4 + n * 4);
            }
        }
        Arrays.fill(yuv, w * h, yuv.length, (byte) 128);
        return frame(frameType, CODEC_VIDEO, w, h, yuv);
    }

    /** One frame interval of a 440 Hz tone, 8 kHz 16-bit mono PCM. */
    private static byte[] audioFrame(int n) {
        int samples = 8000 / FPS;
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * (n * samples + i) / 8000.0)));
        }
        return frame(AUDIO, CODEC_PCM, 0, 0, pcm.array());
    }

    /** Header (little-endian: payload length, frame type, codec, frame rate, width, height) + payload. */
    static byte[] frame(int frameType, int codec, int w, int h, byte[] payload) {
        return ByteBuffer.allocate(24 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(payload.length).putInt(frameType).putInt(codec).putInt(frameType == AUDIO ? 0 : FPS)
                .putInt(w).putInt(h).put(payload).array();
    }

    // bypass commands

    synchronized String answer(String requestJson) {
        JsonObject param = JsonParser.parseString(requestJson).getAsJsonObject()
                .getAsJsonObject("Body").getAsJsonObject("DeviceParam");
        commands.add(param);
        int cmd = param.get("CMDType").getAsInt();
        JsonObject out = new JsonObject();
        // the parser pairs 959 with 1558: the stop-ring reply keeps its number
        out.addProperty("CMDType", cmd == 959 ? 959 : cmd + 1);
        return message(handle(cmd, param, out), out);
    }

    private int handle(int cmd, JsonObject p, JsonObject out) {
        switch (cmd) {
            case 790:
                out.addProperty("name", name);
                out.addProperty("softwareVersion", softwareVersion);
                out.addProperty("hardwareVersion", hardwareVersion);
                break;
            case 4100:
                // the doorbell's LED as user type 20 reads it is its LED notice
                int[] values = {camSwitch, micSwitch, recordSwitch, ledSwitch, doorbellLedRemind, doorbellLedRemind,
                        videoMode, batteryLevel, ringRemind, at(p).pirSwitch};
                String[] names = {"camSwitch", "micSwitch", "recordSwitch", "ledSwitch", "ledSwitchType20",
                        "doorbellLedRemind", "videoMode", "batteryLevel", "ringRemind", "pirSwitch"};
                for (int i = 0; i < names.length; i++) {
                    out.addProperty(names[i], values[i]);
                }
                break;
            case 4110:
                out.addProperty("sensitivity", at(p).pirSensitivity);
                out.addProperty("delay", at(p).pirDelay);
                out.addProperty("onOff", at(p).pirOnOff);
                out.addProperty("alarmRing", at(p).pirAlarmRing);
                break;
            case 4108:
                at(p).pirSensitivity = p.get("sensitivity").getAsInt();
                at(p).pirDelay = p.get("delay").getAsInt();
                at(p).pirOnOff = p.get("onOff").getAsInt();
                at(p).pirAlarmRing = p.get("alarmRing").getAsInt();
                break;
            case 4116:
                SubDevice sub = subDevice(p.get("channel").getAsInt());
                if (sub == null) {
                    return -1;
                }
                out.addProperty("batteryLevel", sub.batteryLevel);
                out.addProperty("systemVersion", sub.systemVersion);
                out.addProperty("appVersion", sub.appVersion);
                out.addProperty("deviceModel", sub.deviceModel);
                break;
            case 4120:
                out.addProperty("volume", gatewayVolume);
                break;
            case 4118:
                gatewayVolume = p.get("volume").getAsInt();
                break;
            case 4104:
                ringRemind = p.get("ringRemind").getAsInt();
                break;
            case 4106:
                doorbellLedRemind = p.get("doorbellLedRemind").getAsInt();
                break;
            case 4096:
                ptzMoves.add(p.get("value").getAsInt());
                break;
            case 2338:
                out.addProperty("crySwitch", crySwitch);
                break;
            case 2336:
                crySwitch = p.get("crySwitch").getAsInt();
                break;
            case 993:
                out.addProperty("pirSwitch", at(p).pirSwitch);
                break;
            case 991:
                at(p).pirSwitch = p.get("pirSwitch").getAsInt();
                break;
            case 1544:
                out.addProperty("dayNight", dayNight);
                out.addProperty("auto", auto);
                break;
            case 1542:
                dayNight = p.get("dayNight").getAsInt();
                auto = p.get("auto").getAsInt();
                break;
            case 806:
                out.addProperty("duration", recordDuration);
                break;
            case 1556:
                out.addProperty("devSwitch", camSwitch);
                break;
            case 1536:
                camSwitch = p.get("camSwitch").getAsInt();
                break;
            case 1538:
                micSwitch = p.get("micSwitch").getAsInt();
                break;
            case 1540:
                ledSwitch = p.get("ledSwitch").getAsInt();
                break;
            case 983:
                if (!sdCard) {
                    return 3;
                }
                recordSwitch = p.get("recordSwitch").getAsInt();
                break;
            case 1007:
                videoMode = p.get("videoMode").getAsInt();
                break;
            case 804:
                time = p.get("timeStamp").getAsLong();
                timeZone = p.getAsJsonObject("devTime").get("timeZone").getAsInt();
                break;
            case 985:
                audioLevel = p.get("audioNum").getAsInt();
                audioDetect = p.get("enable").getAsInt();
                break;
            case 999:
                tempF = p.get("tempF").getAsInt();
                tempCUp = p.get("tempCUp").getAsInt();
                humidityUp = p.get("humidityUp").getAsDouble();
                humidityDown = p.get("humidityDown").getAsDouble();
                break;
            case 1018:
                lightEnable = p.get("enable").getAsInt();
                lightHours = p.get("cycle").getAsInt();
                break;
            case 1552:
                ntscPal = p.get("mode").getAsInt();
                break;
            case 1554:
                out.addProperty("mode", ntscPal);
                break;
            case 950:
                ringVolume = p.get("volume").getAsInt();
                break;
            case 997:
                out.addProperty("enable", motionEnable);
                out.addProperty("sensitivity", motionSensitivity);
                JsonArray areas = new JsonArray();
                for (int i = 0; i < 16; i++) {
                    areas.add((motionArea & (1 << i)) != 0);
                }
                out.add("detectAreas", areas);
                break;
            case 995:
                motionEnable = p.get("enable").getAsInt();
                motionSensitivity = p.get("sensitivity").getAsInt();
                motionArea = p.get("area").getAsInt();
                break;
            case 816:
                JsonArray networks = new JsonArray();
                for (Map.Entry<String, Integer> network : wifiList.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("ssid", network.getKey());
                    item.addProperty("signal", network.getValue());
                    networks.add(item);
                }
                out.add("wifiList", networks);
                break;
            case 834:
                wifiSsid = p.get("ssid").getAsString();
                wifiPassword = p.get("password").getAsString();
                break;
            case 960:
                out.addProperty("level", batteryLevel);
                break;
            case 969:
                out.addProperty("status", doorCamPaired ? 1 : 2);
                break;
            case 1001:
                out.add("capability", new Gson().toJsonTree(capability));
                break;
            case 957:
                lullaby = true;
                break;
            case 959:
                lullaby = false;
                break;
            case 965:
                streamPassword = p.get("password").getAsString();
                break;
            case 818:
                if (!streamPassword.equals(p.get("oldPsw").getAsString())) {
                    return -1;
                }
                streamPassword = p.get("newPsw").getAsString();
                break;
            case 1104:
                updateProgress = updateProgress < 0 ? 0 : updateProgress + 25;
                if (updateProgress >= 100) {
                    // installed what the update server offers it
                    updateProgress = -1;
                    softwareVersion = PlatformServer.start().firmware(uid);
                    out.addProperty("resultCode", 4);
                } else {
                    out.addProperty("resultCode", 100 + updateProgress);
                }
                break;
            case 1106:
                updateProgress = -1;
                break;
            case 987:
            case 971:
            case 1920:
            case 1924:
            case 880:
            case 1936:
            case 981:
                return sdCard ? records(cmd, p, out) : 3;
            default:
                // queries whose replies carry no fields, and settings kept only in commands
                break;
        }
        return 0;
    }

    /** Channel-wise settings of the command's channel (the device's own when none). */
    private SubDevice at(JsonObject p) {
        SubDevice sub = p.has("channel") ? subDevice(p.get("channel").getAsInt()) : null;
        return sub == null ? own : sub;
    }

    private SubDevice subDevice(int channel) {
        for (SubDevice sub : subDevices) {
            if (sub.channel == channel) {
                return sub;
            }
        }
        return null;
    }

    /**
     * SD-card commands. A listing (1920 day records, 1924 alarm records) is sent in one page; when that
     * page is not empty, the empty page that ends the list follows as a push.
     */
    private int records(int cmd, JsonObject p, JsonObject out) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        JsonArray list = new JsonArray();
        synchronized (records) {
            if (cmd == 987) {
                records.clear();
            } else if (cmd == 971) {
                Map<String, Integer> counts = new TreeMap<String, Integer>();
                String month = string(p, "calendarId");
                for (Record record : records) {
                    String date = day.format(new Date(record.start * 1000));
                    if (month == null || date.startsWith(month)) {
                        counts.put(date, counts.containsKey(date) ? counts.get(date) + 1 : 1);
                    }
                }
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("date", count.getKey());
                    entry.addProperty("count", count.getValue());
                    list.add(entry);
                }
                out.add("dateList", list);
                return counts.isEmpty() ? 2 : 0;
            } else if (cmd == 1936 || cmd == 981) {
                JsonArray keys = p.getAsJsonArray(cmd == 1936 ? "times" : "files");
                for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
                    Record record = it.next();
                    for (int i = 0; i < keys.size(); i += cmd == 1936 ? 2 : 1) {
                        if (cmd == 1936 ? record.start >= keys.get(i).getAsLong() && record.start <= keys.get(i + 1).getAsLong()
                                : keys.get(i).getAsString().equals(record.start + ".mp4")) {
                            it.remove();
                            break;
                        }
                    }
                }
            } else {
                String date = string(p, "date");
                String begin = string(p, cmd == 880 ? "startTime" : "beginTime");
                String end = string(p, "endTime");
                int type = cmd == 880 ? p.get("type").getAsInt() : 0;
                for (Record record : records) {
                    if ((date == null || date.equals(day.format(new Date(record.start * 1000))))
                            && (begin == null || record.start >= Long.parseLong(begin))
                            && (end == null || record.start <= Long.parseLong(end))
                            && (cmd != 1924 || record.type != 0) && (type == 0 || record.type == type)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("channel", p.has("channel") ? p.get("channel").getAsInt() : 0);
                        item.addProperty("startTime", record.start);
                        item.addProperty("endTime", record.end);
                        item.addProperty("type", record.type);
                        list.add(item);
                    }
                }
                out.add(cmd == 880 ? "files" : "stInfo", list);
                out.addProperty(cmd == 880 ? "count" : "size", list.size());
                if (cmd != 880 && list.size() > 0) {
                    JsonObject last = new JsonObject();
                    last.addProperty("CMDType", cmd + 1);
                    last.add("stInfo", new JsonArray());
                    last.addProperty("size", list.size());
                    pushLater(message(0, last));
                }
            }
        }
        return 0;
    }

    private String message(int code, JsonObject param) {
        JsonObject body = new JsonObject();
        body.addProperty("DeviceId", uid);
        body.add("DeviceParam", param);
        JsonObject message = new JsonObject();
        message.addProperty("MessageType", "BypassParamResponse");
        message.addProperty("ResultCode", code);
        message.add("Body", body);
        return message.toString();
    }

    /** Pushes json through the server once the reply in hand has gone out. */
    private static void pushLater(final String json) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    return;
                }
                PlatformServer.start().push(json);
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private static String string(JsonObject p, String key) {
        JsonElement value = p.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
