/*
 * Serves as the presenter for AlexaActivity. Its device-result and platform-response callbacks
 * both have empty bodies, so results handed to them are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class AlexaPresenter extends BasePresenter<Object> {
    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    @Override
    public void onResponse(PlatResult arg0) {

    }
}
