/*
 * Declares the callbacks through which TFMessageActivity receives record lists, file lists, page
 * counts, a minimum timestamp, loading state, results and error codes.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.obravia.platform.device.data.DateFileData;
import com.obravia.platform.device.model.RecordInfo;

import java.util.List;

public class TFMessageContract {

    interface TFMessageView {

        void onPageCount(int pageNum);

        void onResult(Boolean aBoolean);

        void onRecordsLoaded(List<RecordInfo> records);

        void onLoading(boolean b);

        void onFileListLoaded(List<DateFileData.DateFileEntry> items);

        void onErrorCode(int errorCode);

        void onTimestamp(long recordMinTime);
    }
}
