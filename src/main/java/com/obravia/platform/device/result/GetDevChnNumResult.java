package com.obravia.platform.device.result;

/**
 * Number of channels the device offers; code is negative when the query failed.
 */
public class GetDevChnNumResult extends DevResult {
    private final int devChnNum;

    public GetDevChnNumResult(int devChnNum) {
        super(0, DevCmd.getDevChnNum, 0, devChnNum < 0 ? devChnNum : 0, null);
        this.devChnNum = devChnNum;
    }

    public int getDevChnNum() {
        return devChnNum;
    }
}
