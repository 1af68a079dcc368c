package com.zaldefen.ulifeplus.ui.update;

/**
 * The update screen that UpdateActivity.start opens.
 */
public class UpdateActivityCM extends UpdateActivity {
}
