/*
 * Declares the view callback that the presenter uses to set the cry switch.
 */
package com.zaldefen.ulifeplus.ui.setting.cryalarm;

public class CryAlarmContract {
    interface CryAlarmView {
        void setCrySwitchChecked(boolean checked);
    }
}
