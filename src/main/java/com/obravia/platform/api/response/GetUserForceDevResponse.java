/*
 * Reply listing devices by id, name and capability string, under the JSON key ForceDevList.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetUserForceDevResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public List<Data> ForceDevList;
    }

    public static class Data {
        public String DevId;
        public String DevName;
        public String DevCap;
    }
}
