/*
 * Password-change notice whose body carries only the user name.
 */
package com.obravia.platform.api.response;

public class ModifyPWDNotifyResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String UserName;
    }
}
