package com.zaldefen.ulifeplus.ui.setting.light.timesetting;

/**
 * The screen TimePickerActivity.start opens.
 */
public class TimePickerActivityCM extends TimePickerActivity {
}
