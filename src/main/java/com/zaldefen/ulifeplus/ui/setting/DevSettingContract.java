/*
 * Holds the view interface the device settings presenter calls after each device or platform
 * reply. The screen only renders the switch states, device details and availability flags pushed
 * to it.
 */
package com.zaldefen.ulifeplus.ui.setting;

import com.obravia.platform.device.domain.DevParamInfo;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;

public class DevSettingContract {
    interface View2 {

        void showMessage(String message);

        void setSwitchChecked(boolean checked);

        void setPirChecked(boolean checked);

        void setMicChecked(boolean checked);

        void setRecordChecked(boolean checked);

        void setLedChecked(boolean checked);

        void setDoorbellChecked(boolean checked);

        void setVideoModeChecked(boolean checked);

        void showDevInfo(String name, String version);

        /**
         * A null cap arrives when the capability or parameter query fails or the device reports
         * offline.
         */
        void showDevCap(Device dev, DevCap cap);

        /**
         * Receives the values the device reported, or those the presenter sent once the device
         * accepted them.
         */
        void showNightSwitch(int dayNight, int auto);

        void showRecordDuration(int duration);

        void showDevParamInfo(DevParamInfo params);

        /**
         * Paired with setControlsEnabled(false) when the current user does not own the device.
         */
        void showUnownedView();

        void setControlsEnabled(boolean enabled);

        void setUpgradeAvailable(boolean upgradeAvailable);

        void setCloudStoreEnabled(boolean enabled);
    }
}
