package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 1926 (1927).
 */
public class Cmd1926Result extends DevResult {
    /**
     * Tag of the request this page answers.
     */
    public final int reqSeq;

    public Cmd1926Result(int handle, int code, String data, int reqSeq) {
        super(0, DevCmd.getRefreshAlarmRecordList, handle, code, data);
        this.reqSeq = reqSeq;
    }
}
