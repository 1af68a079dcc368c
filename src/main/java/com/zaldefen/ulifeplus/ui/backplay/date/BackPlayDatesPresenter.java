/*
 * Requests a device's per-day file summary and turns the reply into screen updates. requestDates
 * shows a loading indicator and sends getFileForMonth on the device connection. The reply comes
 * back through onDevResult, which hides the indicator and passes it to handleResult. A zero
 * response code yields a date list sorted newest first with empty days removed; other codes show a
 * message or the no-SD-card dialog.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.data.DateFileData;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.DateUtil;
import com.zaldefen.ulifeplus.util.ErrorMessages;
import com.targa.silvercrest.wifi.doorbell.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class BackPlayDatesPresenter extends BasePresenter<BackPlayDatesContract.BackPlayDatesView> {

    @Override
    public void onDevResult(String s, DevResult result)
    {
        // Only getFileForMonth replies are handled; other device commands are ignored and leave
        // the loading indicator as it is.
        switch (result.getDevCmd())
        {
            case getFileForMonth:
                hideLoading();
                handleResult(result);
                break;
            default:

                break;
        }
    }

    @Override
    public void onResponse(PlatResult platentity)
    {

    }

    private void handleResult(DevResult result)
    {
        if (result != null)
        {
            int responseCode = result.getResponseCode();
            switch (responseCode)
            {
                case 0:
                    GetFileForMonthResult result2 = (GetFileForMonthResult) result;
                    if (result2 != null) {
                        List<DateFileData.DateFileEntry> list = result2.fileForMoth.dateList;
                        // The list is sorted and pruned in place, so the result object's own list
                        // is changed.
                        Collections.sort(list,new DateComparator());
                        // Drop days without any recorded files
                        Iterator<DateFileData.DateFileEntry> iter = list.iterator();
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that removal inside a for-each loop would raise; with counts 0 and 3,
                        // only the 3 entry remains.
                        while(iter.hasNext()){
                            DateFileData.DateFileEntry entry = iter.next();
                            if (entry.count < 1){
                                iter.remove();
                            }
                        }
                        view.showDates(list);
                    }

                    break;
                case 1:
                    // Code 1 uses the result object's toString text as the message.
                    showToast(result.toString());
                    break;
                case 2:
                    showToast(context.getString(R.string.no_data));
                    break;
                case 3://没有SD卡
                    view.showNoSdDialog();
                    break;
                default:
                    // Any other code is turned into a message by ErrorMessages.
                    showToast(ErrorMessages.getMessage(responseCode));
                    break;
            }
        }
    }

    public void requestDates(){
        // This loading stays up until onDevResult receives getFileForMonth.
        showLoading();
        // Uses the deviceId and channel held by the presenter, with 0 and null as the remaining
        // arguments.
        DeviceManager.getInstance().getDevice(deviceId).getConnection().getFileForMonth(channel, 0, null);
    }

    // Sorts dates newest first
    class DateComparator implements Comparator{
        @Override
        public int compare(Object o,Object o1) {
            DateFileData.DateFileEntry entry = (DateFileData.DateFileEntry)o;
            DateFileData.DateFileEntry entry2 = (DateFileData.DateFileEntry)o1;

            // Returns -1 when the first date is later, so later days sort first; for example, the
            // 5th of a month comes before the 3rd. Equal days return 1.
            if (DateUtil.parse(entry.date,new SimpleDateFormat("yyyyMMdd")).after(DateUtil.parse(entry2.date,new SimpleDateFormat("yyyyMMdd")))){
                return -1;
            }else {
                return 1;
            }
        }
    }
}
