package com.zaldefen.ulifeplus.ui.cloud.play;

/**
 * Declares no members of its own, so all behaviour comes from CloudPlayLauncher.
 */
public class CloudPlayActivityCM extends CloudPlayLauncher {
}
