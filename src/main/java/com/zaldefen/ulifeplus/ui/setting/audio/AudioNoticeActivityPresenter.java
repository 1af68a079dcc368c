/*
 * Reads whether the ring reminder is enabled and passes it to the screen. loadNoticeSettings asks
 * the device's connection for its parameter block. onDevResult picks out the getDevParamInfo reply
 * and either calls setChecked on the view or shows the mapped error message.
 */
package com.zaldefen.ulifeplus.ui.setting.audio;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevParamInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevParamInfoResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.util.ErrorMessages;

public class AudioNoticeActivityPresenter extends BasePresenter<AudioNoticeContract.AudioNoticeView> {

    public void loadNoticeSettings() {
        // The reply comes back to onDevResult as getDevParamInfo.
        DeviceManager.getInstance().getDevice(deviceId).getConnection().getDevParamInfo(0);
    }

    @Override
    public void onDevResult(String devId, DevResult result) {
        // Only getDevParamInfo is handled, and other commands fall through untouched.
        DevResult.DevCmd cmd = result.getDevCmd();
        int code = result.getResponseCode();
        switch (cmd) {
            case getDevParamInfo:
                // Loading is hidden before the code is checked, so it ends on success and on
                // failure alike.
                hideLoading();
                GetDevParamInfoResult ret = (GetDevParamInfoResult) result;
                if(code == 0){
                    DevParamInfo info = ret.getDevParamInfo();
                    // A ringRemind of 1 means on, and any other value, including 0, turns the
                    // switch off.
                    view.setChecked(info.ringRemind==1?true:false);
                }else {
                    showMessage(ErrorMessages.getMessage(code));
                }
                break;
        }
    }

    @Override
    public void onResponse(PlatResult result) {

    }
}
