/*
 * Presenter for the about screen; it reacts to neither device results nor platform responses, so
 * both callbacks are empty.
 */
package com.zaldefen.ulifeplus.ui.about;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class AboutPresenter extends BasePresenter<Object> {

    @Override
    public void onDevResult(String serialNo, DevResult result)
    {
    }

    @Override
    public void onResponse(PlatResult platentity)
    {

    }
}
