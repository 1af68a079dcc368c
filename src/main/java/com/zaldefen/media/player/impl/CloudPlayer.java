package com.zaldefen.media.player.impl;

import com.obravia.platform.device.connection.DeviceConnection;

/**
 * Cloud playback player of a device.
 */
public abstract class CloudPlayer extends Player {

	public CloudPlayer(DeviceConnection connection, int channel) {
		super(connection, channel);
	}
}
