package com.zaldefen.ulifeplus.ui.backplay.date;

/**
 * The recording-day list that BackPlayDatesActivity.start opens.
 */
public class BackPlayDatesActivityCM extends BackPlayDatesActivity {
}
