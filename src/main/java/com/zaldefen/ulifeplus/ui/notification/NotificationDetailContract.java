/*
 * View callbacks the notification detail presenter uses to show alarm info and humiture and to
 * open a device's playback.
 */
package com.zaldefen.ulifeplus.ui.notification;

import com.zaldefen.ulifeplus.entity.Device;

public interface NotificationDetailContract {

    interface DetailView {
        void showHumiture(double value, int type);

        void showInfo(String alarmText, String time, String source);

        void openDevicePlayback(Device device, int channel);
    }

}
