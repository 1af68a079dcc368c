package com.zaldefen.media.player.impl;

import com.obravia.platform.device.connection.DeviceConnection;

/**
 * Live player over the device connection.
 */
public abstract class LanPlayer extends Player {
	/** Seconds to wait for the stream. */
	protected int timeout;

	public LanPlayer(DeviceConnection connection, int channel, int timeout) {
		super(connection, channel);
		this.timeout = timeout;
	}
}
