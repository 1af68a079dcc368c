/*
 * Declares the two callbacks through which the dates presenter drives its screen: one shows the
 * date list and one shows the no-SD-card dialog.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.obravia.platform.device.data.DateFileData;

import java.util.List;

public class BackPlayDatesContract {
    interface BackPlayDatesView {
        void showDates(List<DateFileData.DateFileEntry> list);
        void showNoSdDialog();
    }
}
