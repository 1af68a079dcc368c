/*
 * Result of the message query; it holds the reply's MsgList as ProductInfo items.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.ProductInfo;
import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetMsgResponse extends PlatResult {

    protected List<ProductInfo> messages;

    public GetMsgResponse(int eventType, int code, String json) {
        super(PlatCmd.getMsg, eventType, code, json);
    }

    /**
     * History messages, newest first; null unless the code is 0.
     */
    public List<ProductInfo> getMessages() {
        return messages;
    }

    /**
     * Takes MsgList only for code 0 with a body present. A body without MsgList also leaves
     * messages null, while an empty list stays empty, so null and empty mean different things.
     */
    @Override
    protected void parseResponse(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (responseCode == 0 && response.Body != null) {
            messages = response.Body.MsgList;
        }
    }

    static class Response extends BaseResponse {
        Body Body;

        static class Body {
            List<ProductInfo> MsgList;
        }
    }
}
