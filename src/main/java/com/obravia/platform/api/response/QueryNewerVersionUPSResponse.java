/*
 * Reply to the newer-version query: an int flag for whether a newer version exists, app and
 * firmware versions, the update server, a forced flag and a Des pair of descriptions.
 */
package com.obravia.platform.api.response;

public class QueryNewerVersionUPSResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String DeviceId;
        public int HasNewer;
        public String app;
        public String fw;
        public String UpsIp;
        public int UpsPort;
        public String NewVersion;
        public int isForce;
        public Des Des;
    }

    public static class Des {
        public String app;
        public String fw;
    }
}
