/*
 * Declares a callback interface for hearing about switch, parameter, night mode and capability
 * updates, and for being asked to refresh a view.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.obravia.platform.device.model.SubDeviceInfo;
import com.obravia.platform.device.domain.DevParamInfo;

public class DevSettingListeners {

    interface Listener {

        void refreshView();

        void onSwitch(boolean on);

        void onDevParamInfo(DevParamInfo params);

        void onNightSwitch(int dayNight, int auto);

        void onCapability(SubDeviceInfo cap);
    }
}
