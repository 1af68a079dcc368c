/*
 * Reply to the address query: a list of servers, each with a type, address and port, plus the
 * crypt key and a push type.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class AppGetBsAddressResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public List<RServer> ServerList;
        public String CryptKey;
        public int PushType;
    }

    public static class RServer {
        public int Type;
        public String Address;
        public int Port;
    }
}
