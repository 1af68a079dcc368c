package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetAllAlarmListResult;

/**
 * Reply to CMDType 1924 (1925).
 */
public class Cmd1924Result extends GetAllAlarmListResult {
    /**
     * Tag of the request this page answers.
     */
    public final int reqSeq;

    public Cmd1924Result(int handle, int code, String data, int reqSeq) {
        super(handle, code, data);
        this.reqSeq = reqSeq;
    }
}
