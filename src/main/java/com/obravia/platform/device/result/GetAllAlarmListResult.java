package com.obravia.platform.device.result;

import com.obravia.platform.device.model.RecordInfo;

import java.util.List;

/**
 * One page of alarm records; an empty page ends the list.
 */
public class GetAllAlarmListResult extends DevResult {
    public final List<RecordInfo> stInfo;

    public GetAllAlarmListResult(int handle, int code, String data) {
        super(0, DevCmd.getAllAlarmList, handle, code, data);
        stInfo = paramList("stInfo", RecordInfo[].class);
    }
}
