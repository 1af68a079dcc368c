/*
 * Groups a package-private listener that receives sensitivity, delay, on/off and alarm-ring values
 * and a request to show the motion views.
 */
package com.zaldefen.ulifeplus.ui.setting.motion;

public class MotionCallbacks {

    interface LineListener {
        void updateData(int sensitivity, int delay, int onOff, int alarmRing);

        void showMotionViews();
    }

}
