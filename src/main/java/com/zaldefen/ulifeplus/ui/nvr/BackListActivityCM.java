package com.zaldefen.ulifeplus.ui.nvr;

/**
 * The NVR recording list that BackListActivity.start opens.
 */
public class BackListActivityCM extends BackListActivity {
}
