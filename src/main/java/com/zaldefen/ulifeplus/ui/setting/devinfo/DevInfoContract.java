package com.zaldefen.ulifeplus.ui.setting.devinfo;

import com.zaldefen.ulifeplus.entity.DevCap;

public class DevInfoContract {
    /**
     * View side of the device info screen, driven by DevInfoPresenter.
     */
    interface IDevInfoView {

        void setDevName(String devName);

        void setDeviceInfo(String deviceId, DevCap caps);

        void setSoftVersions(String softVersion, String appSoftVersion);

        void setUpdateAvailable(boolean available);

        /**
         * A firmware update report (SetUpdateResult's result code).
         */
        void onUpdateProgress(int progress);

        void onUpdateRequestFailed(int result);

        void setDevType(String devType);

        void setWifiName(String name);

        void setGatewayVersion(String version);

        /**
         * 0 = auto, else in Hz.
         */
        void setFrequency(int fre);

        /**
         * A negative level: no card.
         */
        void setTfCardInfo(int tfCardlevel, String used, String un);
    }
}
