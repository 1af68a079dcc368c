/*
 * Result of the scene-task query. The reply's body list is named PetList, and its entries are kept
 * as PetInfo items in the public pets field.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.PetInfo;
import com.obravia.platform.api.response.BaseResponse;

import java.util.List;

public class GetSceneTaskList extends PlatResult {

    /** Null unless the code is 0 */
    public List<PetInfo> pets;

    public GetSceneTaskList(int eventType, int code, String json) {
        super(PlatCmd.getSceneTaskList, eventType, code, json);
    }

    /**
     * Fills pets only for code 0 with a body present; otherwise it stays null rather than empty.
     */
    @Override
    protected void parseResponse(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (responseCode == 0 && response.Body != null) {
            pets = response.Body.PetList;
        }
    }

    static class Response extends BaseResponse {
        Body Body;

        static class Body {
            List<PetInfo> PetList;
        }
    }
}
