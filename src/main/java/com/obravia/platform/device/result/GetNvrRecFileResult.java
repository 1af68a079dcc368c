/*
 * Assembles an NvrRecFile from the getNvrRecFile reply: "files" becomes the list of RecFileInfo
 * entries and "count" the integer count, both read separately from the same data.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.bean.NvrRecFile;
import com.obravia.platform.device.bean.RecFileInfo;

public class GetNvrRecFileResult extends DevResult {
    private final NvrRecFile nvrRecFile;

    public GetNvrRecFileResult(int handle, int code, String data) {
        super(0, DevCmd.getNvrRecFile, handle, code, data);
        nvrRecFile = new NvrRecFile();
        nvrRecFile.files = paramList("files", RecFileInfo[].class);
        nvrRecFile.count = paramInt("count");
    }

    public NvrRecFile getNvrRecFile() {
        return nvrRecFile;
    }
}
