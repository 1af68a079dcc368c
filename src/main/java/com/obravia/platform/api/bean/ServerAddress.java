package com.obravia.platform.api.bean;

/**
 * One platform server: its type (0 address server, 3 and 4 from the address reply), host, port and
 * the tag of the built-in list it belongs to.
 */
public class ServerAddress {
    public int type;
    public String host;
    public int port;
    public String tag;

    public ServerAddress() {
    }

    public ServerAddress(int type, String host, int port, String tag) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.tag = tag;
    }
}
