/*
 * Serves MPSHistoryMsgActivity: requests one batch of history messages for a day from the platform
 * module and passes each getMsg response back to the view through showHistory.
 */
package com.zaldefen.ulifeplus.ui.message.center;

import com.obravia.platform.api.constant.MsgType;
import com.obravia.platform.api.bean.ProductInfo;
import com.obravia.platform.api.result.GetMsgResponse;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

public class MPSHistoryMsgPresenter extends BasePresenter<MPSHistoryContract.View> {

    @Override
    public void onResponse(PlatResult res) {
        // Loading is hidden for every response, including commands this presenter ignores.
        hideLoading();

        PlatResult.PlatCmd cmd = res.getCmd();
        int code = res.getResponseCode();
        if (cmd == PlatResult.PlatCmd.getMsg) {
            if (code == 0) {
                List<ProductInfo> list = ((GetMsgResponse) res).getMessages();
                view.showHistory(list);
            } else {
                showError(ErrorMessages.getMessage(code));
                List<ProductInfo> list = new ArrayList<>();
                view.showHistory(list);
            }
        }
    }


    @Override
    public void onDevResult(String deviceId, DevResult res) {

    }


    /**
     * The date is the eight-digit yyyyMMdd string the activity builds; type is -1 for a first
     * batch or the last message's type for the next batch, and is sent as both the fourth and
     * fifth arguments with 20 and MsgType.HISTORY.
     */
    public void requestMessages(String date, int type) {
        platformModule.queryMessages(date, "", type, type, 20, MsgType.HISTORY);
    }
}
