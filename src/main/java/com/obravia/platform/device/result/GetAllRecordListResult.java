package com.obravia.platform.device.result;

import com.obravia.platform.device.model.RecordInfo;

import java.util.List;

/**
 * One page of records; an empty page ends the list. size is the number of records in all pages.
 */
public class GetAllRecordListResult extends DevResult {
    public final List<RecordInfo> stInfo;
    public final int size;

    public GetAllRecordListResult(int handle, int code, String data) {
        super(0, DevCmd.getAllRecordList, handle, code, data);
        stInfo = paramList("stInfo", RecordInfo[].class);
        size = paramInt("size");
    }
}
