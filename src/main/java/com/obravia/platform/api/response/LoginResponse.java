/*
 * Reply to a login: session id, area, user name and token, a keep-alive time and SessionIdEx.
 */
package com.obravia.platform.api.response;

public class LoginResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String SessionId;
        public String AreaId;
        public String UserName;
        public String UserToken;
        public int KeepAliveTime;
        public String SessionIdEx;
    }
}
