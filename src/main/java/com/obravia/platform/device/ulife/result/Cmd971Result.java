package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetFileForMonthResult;

/**
 * Reply to CMDType 971 (972).
 */
public class Cmd971Result extends GetFileForMonthResult {
    /**
     * Tag of the request this page answers.
     */
    public final int reqSeq;

    public Cmd971Result(int handle, int code, String data, int reqSeq) {
        super(handle, code, data);
        this.reqSeq = reqSeq;
    }
}
