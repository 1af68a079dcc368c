// Stand-in for the web servers the app fetches files from over HTTP (the FAQ document, app packages):
// an HTTP proxy on 127.0.0.1 that the JVM's http.proxyHost/http.proxyPort point at. It answers a GET
// with the file it holds for that address (header Content-MD5: the file's MD5 in hex), or 404.
package com.zaldefen.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebServer {
    private static WebServer instance;

    private final HttpServer server;
    /** Address (http://host/path) -> file */
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    /** Starts the server once and makes it the JVM's HTTP proxy, again on each call (one server per sandbox). */
    public static synchronized WebServer start() {
        if (instance == null) {
            try {
                instance = new WebServer(HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
        return instance;
    }

    private WebServer(HttpServer server) {
        this.server = server;
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                String address = uri.isAbsolute() ? uri.toString()
                        : "http://" + exchange.getRequestHeaders().getFirst("Host") + uri;
                byte[] file = files.get(address);
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().add("Content-MD5", md5(file));
                    exchange.sendResponseHeaders(200, file.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file);
                    }
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** Puts the file at the address (http://host/path). */
    public void put(String address, byte[] file) {
        files.put(address, file);
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
