/*
 * Reply listing, for each date, min and max values, the total count and the read count of
 * messages.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class QueryMsgInfoResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public List<Data> Dates;
    }

    public static class Data {
        public String date;
        public int min;
        public int max;
        public int total;
        public int readed;
    }
}
