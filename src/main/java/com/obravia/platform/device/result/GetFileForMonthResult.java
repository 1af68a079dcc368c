/*
 * Builds a DateFileData for a month query and fills its dateList from the reply's "dateList"
 * array, one DateFileEntry per element.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.data.DateFileData;

public class GetFileForMonthResult extends DevResult {
    public final DateFileData fileForMoth;

    public GetFileForMonthResult(int handle, int code, String data) {
        super(0, DevCmd.getFileForMonth, handle, code, data);
        fileForMoth = new DateFileData();
        fileForMoth.dateList = paramList("dateList", DateFileData.DateFileEntry[].class);
    }
}
