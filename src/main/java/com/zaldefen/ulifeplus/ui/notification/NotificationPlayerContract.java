/*
 * View callbacks for a notification player screen: showing a device, alarm details, errors and
 * humiture, and playing an alarm sound with loop, vibration and modal options.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.net.Uri;

import com.zaldefen.ulifeplus.entity.Device;

public interface NotificationPlayerContract {
    interface PlayerView {
        void showDevice(Device device);

        void showDetails(String alarmType, String time, String source);

        void showError(String errorMessage);

        void showHumiture(double value, int type);

        void playAlarmSound(Uri soundUri, boolean loop, long vibrate, boolean showModal);
    }
}
