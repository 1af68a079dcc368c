package com.zaldefen.ulifeplus.ui.message.settingsnew;

/**
 * Push on/off per device, opened from the message centre on the CLOUD platforms.
 */
public class MessageSettingsNewActivityCM extends MessageSettingsNewActivity {
}
