package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetRefreshOldestTimeResult;

/**
 * Reply to CMDType 1928 (1929).
 */
public class Cmd1928Result extends GetRefreshOldestTimeResult {
    /**
     * Tag of the request this page answers.
     */
    public final int reqSeq;

    public Cmd1928Result(int handle, int code, String data, int reqSeq) {
        super(handle, code, data);
        this.reqSeq = reqSeq;
    }
}
