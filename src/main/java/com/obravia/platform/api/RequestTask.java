/*
 * Sends one platform request through the shared native session and reports the outcome through the
 * session callback. The constructor captures the session and, for protocol 10, decides on
 * encryption; run serializes the request, sendRequest transmits it, and run then delivers the
 * result. Protocol 10 takes its server from ServerRegistry, fails over along that type's list, and
 * writes the server that answered back to the registry.
 */
package com.obravia.platform.api;

import android.text.TextUtils;

import com.obravia.platform.api.bean.ServerAddress;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.Request;
import com.obravia.platform.device.util.DevLog;

import java.util.List;

public class RequestTask implements Runnable {
    protected Request request;
    protected int serverType;
    protected int command;
    private final int callType = 3;
    protected int callId = 0;
    protected PlatformSession session;
    protected int protocol;
    protected boolean encrypted;
    protected String cryptKey;

    private String response;

    public RequestTask(int serverType, Request request, int command, int protocol, int tag) {
        session = PlatformSession.getSession();
        this.request = request;
        this.serverType = serverType;
        this.command = command;
        this.callId = tag;
        this.protocol = protocol;

        // Only protocol 10 sets encryption; the three listed message types always go in the clear,
        // and otherwise both a non-empty session key and the global ServerRegistry switch are
        // required.
        if (this.protocol == 10) {
            cryptKey = session.cryptKey;
            encrypted = !TextUtils.equals(request.MessageType, "AppGetBSAddressRequest")
                    && !TextUtils.equals(request.MessageType, "GetAppNewestFromUPSRequest")
                    && !TextUtils.equals(request.MessageType, "QueryNewerVersionUPSRequest")
                    && !TextUtils.isEmpty(cryptKey)
                    && ServerRegistry.encryptEnabled;
        }
    }

    /**
     * Defaults to server type 3, protocol 10 and tag 0.
     */
    public RequestTask(Request request, int command) {
        this(3, request, command, 10, 0);
    }

    /**
     * Returns 0 on success or a negative code; a protocol 10 success also fills response.
     */
    private int sendRequest(String json) {
        int retVal = 0;
        int bufferSize = 1536;

        switch (protocol) {
            case 9:
                retVal = session.NativeNetSendPlat(serverType, "", json, callId);
                break;
            case 10:
                ServerRegistry registry = ServerRegistry.getInstance();
                ServerAddress server = registry.getServer(serverType);

                List<ServerAddress> servers = registry.getServers(serverType);

                // Position where failover began; the loop stops once it wraps back here. A server
                // missing from its list gives -1, which disables failover.
                int sIndex = servers == null ? -1 : servers.indexOf(server);
                boolean runFlag = true;

                while (runFlag) {
                    if (server == null) {
                        retVal = -111;// 未获取到服务器IP地址
                        DevLog.error("DEV_JNI", "JAVA Plat RUN " + "error ServerInof is null, retVal=" + retVal + ",serverType=" + serverType + ",sIndex=" + sIndex + ", json=" + json);
                        break;
                    }

                    String ip = server.host;
                    int port = server.port;

                    byte[] recvBuffer = null;
                    // bufferSize persists across repeats, so successive -110 results grow it from
                    // 1536 to 3072, then 6144 bytes.
                    if (retVal == -110) {
                        bufferSize *= 2;
                        recvBuffer = new byte[bufferSize];// 缓存不够时加倍重新分配
                    } else {
                        recvBuffer = new byte[bufferSize];
                    }

                    retVal = session.NativeNetSendSyn(ip, port, json, json.length(), command, encrypted ? cryptKey : null, encrypted ? cryptKey.length() : 0, callId, recvBuffer, recvBuffer.length);

                    runFlag = false;
                    // 网络类错误时切换到列表中的下一个服务器重试
                    if ((retVal == -101
                            || retVal == -105
                            || retVal == -20004)
                            && servers != null && servers.size() > 0 && sIndex >= 0) {
                        try {
                            // With three servers and sIndex 0, failures move to index 1, then 2,
                            // then (2+1)%3 = 0 equals sIndex, so each server is tried once and the
                            // last error code is kept.
                            int nextIndex = (servers.indexOf(server) + 1) % servers.size();
                            if (sIndex != nextIndex) {
                                server = servers.get(nextIndex);
                                runFlag = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DevLog.error("DEV_JNI", "JAVA Plat sort server error, retVal=" + retVal + ",serverType=" + serverType + ", json=" + json + "," + e.getMessage());
                            break;
                        }
                    }

                    // A -110 result repeats against the same server, with the larger buffer
                    // allocated at the top of the loop.
                    if (retVal == -110) {
                        runFlag = true;
                    }

                    // A non-negative result is the byte count in recvBuffer; the server that
                    // answered is stored so later tasks start from it.
                    if (retVal >= 0) {
                        registry.setServer(serverType, server);
                        response = new String(recvBuffer, 0, retVal);
                        retVal = 0;
                    }
                }
                break;
            default:
                retVal = 0;
                break;
        }

        return retVal;
    }

    @Override
    public void run() {
        // PlatformRequest请求对象需优先执行toJSON()方法生成json报文
        String json = request.toJSON();

        int retVal = sendRequest(json);

        // Protocol 9 reports only failures; protocol 10 always reports, passing the reply on
        // success and the request JSON with the error code otherwise.
        switch (protocol) {
            case 9:
                if (retVal != 0) {
                    session.RecvCallBack(3, retVal, json, callId);
                }
                break;
            case 10:
                if (retVal == 0) {
                    session.RecvCallBack(3, retVal, response, callId);
                } else {
                    session.RecvCallBack(3, retVal, json, callId);
                }
                break;
            default:
                break;
        }
    }
}
