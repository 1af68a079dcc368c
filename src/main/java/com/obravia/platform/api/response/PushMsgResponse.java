/*
 * Push message whose body nests one Type2 object holding the type, device id, text, time, channel
 * and a title.
 */
package com.obravia.platform.api.response;

public class PushMsgResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public Type2 Type2;
    }

    public static class Type2 {
        public int type;
        public String devid;
        public String msg;
        public String time;
        public int channel;
        public String ShowTitle;
    }
}
