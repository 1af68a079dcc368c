// Stand-in for the platform SDK's native library (the natives of com.obravia.platform.api.jni.PlatformSession),
// which is not here. Requests go over TCP to the server they name, one JSON per line (PlatformServer): a request
// connection carries one request and its reply; the heartbeat connection stays open and also carries the
// server's pushes, which reach the app through RecvCallBack as the native library delivers them.
package com.zaldefen.standin;

import com.obravia.platform.api.ServerRegistry;
import com.obravia.platform.api.bean.ServerAddress;
import com.obravia.platform.api.jni.PlatformSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

@Implements(PlatformSession.class)
public class ShadowPlatformSession {
    /** Network codes RequestTask knows: -101 cannot connect, -105 no reply in time, -20004 other failures. */
    private static final int NO_CONNECTION = -101, TIMEOUT = -105, IO_ERROR = -20004, TOO_LONG = -110;
    private static final int HEARTBEAT_MS = 30000;

    /** Replies that did not fit, kept for the same request sent again with a larger buffer. */
    private static final Map<String, byte[]> tooLong = new ConcurrentHashMap<String, byte[]>();

    @RealObject
    private PlatformSession realObject;
    private Socket heartbeat;
    private Timer timer;

    /** Sends one request and returns the reply line, or throws. */
    private static String exchange(String host, int port, String json, int timeoutMs) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), timeoutMs);
            socket.setSoTimeout(timeoutMs);
            PlatformServer.writeLine(socket.getOutputStream(), json);
            String reply = PlatformServer.reader(socket).readLine();
            if (reply == null) {
                throw new IOException("closed without a reply");
            }
            return reply;
        } finally {
            socket.close();
        }
    }

    private static int errorCode(IOException e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return NO_CONNECTION;
        }
        return e instanceof SocketTimeoutException ? TIMEOUT : IO_ERROR;
    }

    /**
     * Arguments as RequestTask passes them: ip, port, json, its length, the timeout (ms), the key
     * (null: plain) and its length, the call id, the reply buffer and its length. Returns the reply
     * length, -110 when it does not fit, or a negative network code.
     */
    @Implementation
    protected int NativeNetSendSyn(String ip, int port, String json, int jsonLength, int timeoutMs, String key,
                                   int keyLength, int callId, byte[] buffer, int bufferLength) {
        byte[] reply = tooLong.remove(json);
        if (reply == null) {
            try {
                reply = exchange(ip, port, json, timeoutMs).getBytes(StandardCharsets.UTF_8);
            } catch (IOException e) {
                return errorCode(e);
            }
        }
        if (reply.length > bufferLength) {
            tooLong.put(json, reply);
            return TOO_LONG;
        }
        System.arraycopy(reply, 0, buffer, 0, reply.length);
        return reply.length;
    }

    /**
     * Sends to the current server of serverType in the background; the reply comes through
     * RecvCallBack(3, 0, reply, tag).
     */
    @Implementation
    protected int NativeNetSendPlat(int serverType, String serverAddr, final String json, final int tag) {
        final ServerAddress server = ServerRegistry.getInstance().getServer(serverType);
        if (server == null) {
            return -111;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    realObject.RecvCallBack(3, 0, exchange(server.host, server.port, json, 30000), tag);
                } catch (IOException e) {
                    realObject.RecvCallBack(3, errorCode(e), json, tag);
                }
            }
        }, "platform-send").start();
        return 0;
    }

    /**
     * Connects to the current type 3 server and sends json there now and every 30 s. Each line the
     * server sends back (heartbeat replies and pushes) goes to RecvCallBack(3, 0, line, 0); the
     * first is read before this returns, so the server knows the connection by then.
     */
    @Implementation
    protected synchronized int NativeStartHeartBeat(final String json) {
        NativeStopHeartBeat();
        ServerAddress server = ServerRegistry.getInstance().getServer(3);
        if (server == null) {
            return -111;
        }
        final Socket socket = new Socket();
        final BufferedReader in;
        final String first;
        try {
            socket.connect(new InetSocketAddress(server.host, server.port), HEARTBEAT_MS);
            PlatformServer.writeLine(socket.getOutputStream(), json);
            in = PlatformServer.reader(socket);
            first = in.readLine();
            if (first == null) {
                socket.close();
                return IO_ERROR;
            }
        } catch (IOException e) {
            return errorCode(e);
        }
        heartbeat = socket;
        timer = new Timer("platform-heartbeat", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    PlatformServer.writeLine(socket.getOutputStream(), json);
                } catch (IOException e) {
                    cancel();
                }
            }
        }, HEARTBEAT_MS, HEARTBEAT_MS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (String line = first; line != null; line = in.readLine()) {
                        realObject.RecvCallBack(3, 0, line, 0);
                    }
                } catch (IOException ignored) {
                    // closed by NativeStopHeartBeat or the server
                }
            }
        }, "platform-push").start();
        return 0;
    }

    @Implementation
    protected synchronized int NativeStopHeartBeat() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (heartbeat != null) {
            try {
                heartbeat.close();
            } catch (IOException ignored) {
                // already closed
            }
            heartbeat = null;
        }
        return 0;
    }
}
