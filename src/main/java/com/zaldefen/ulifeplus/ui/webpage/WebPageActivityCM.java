package com.zaldefen.ulifeplus.ui.webpage;

/**
 * The web page screen that WebPageActivity's starters open.
 */
public class WebPageActivityCM extends WebPageActivity {
}
