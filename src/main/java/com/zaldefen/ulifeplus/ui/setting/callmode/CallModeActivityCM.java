package com.zaldefen.ulifeplus.ui.setting.callmode;

/**
 * The screen CallModeActivity.start opens.
 */
public class CallModeActivityCM extends CallModeActivity {
}
