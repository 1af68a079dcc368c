package com.zaldefen.ulifeplus.ui.setting.access;

/**
 * The screen AccessActivity.start opens.
 */
public class AccessActivityCM extends AccessActivity {
}
