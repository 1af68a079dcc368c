package com.obravia.platform.api.response;

/**
 * Envelope of every platform message: {"MessageType", "ResultCode", "Body"}; ResultCode 0 is
 * success. Subclasses add their Body; the JSON keys are the field names.
 */
public class BaseResponse {
    public String MessageType;
    public int ResultCode;

    /** Base of reply bodies */
    public static class SessionResponseBody {
    }
}
