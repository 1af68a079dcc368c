/*
 * Reply giving, for one device, each sub-device's channel number, sub id and online flag.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class QuerySubDevReportResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String DeviceId;
        public List<SubDevInfo> SubDevList;
    }

    public static class SubDevInfo {
        public int ChanNum;
        public String SubId;
        public int Online;
    }
}
