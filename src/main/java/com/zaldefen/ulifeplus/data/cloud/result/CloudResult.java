package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obravia.platform.api.result.PlatResult;

import java.util.Arrays;
import java.util.List;

/**
 * A cloud service reply {"ResultCode":int,"Body":{...}}; subclasses read their fields from Body.
 */
public class CloudResult extends PlatResult {

    public CloudResult(PlatCmd cmd, int eventType, int code, String json) {
        super(cmd, eventType, code, json);
    }

    /** The reply's Body, or null. */
    protected JsonElement body(String json) {
        try {
            JsonObject reply = gson.fromJson(json, JsonObject.class);
            return reply == null ? null : reply.get("Body");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A text member of Body, or null. */
    protected String bodyString(String json, String name) {
        JsonElement body = body(json);
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has(name)
                || body.getAsJsonObject().get(name).isJsonNull()) {
            return null;
        }
        return body.getAsJsonObject().get(name).getAsString();
    }

    /** An array member of Body as a list, or null. */
    protected <T> List<T> bodyList(String json, String name, Class<T[]> type) {
        JsonElement body = body(json);
        JsonElement list = body == null || !body.isJsonObject() ? null : body.getAsJsonObject().get(name);
        return list == null || !list.isJsonArray() ? null : Arrays.asList(gson.fromJson(list, type));
    }
}
