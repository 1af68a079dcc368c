package com.zaldefen.media.player.impl;

import com.obravia.platform.device.connection.DeviceConnection;
import com.obravia.platform.device.result.DevResult;

/**
 * A player on one channel of a device connection; subclasses get the device results.
 */
public abstract class Player {
	protected DeviceConnection connection;
	protected int channel;
	private boolean paused;
	private boolean stopped;

	public Player(DeviceConnection connection, int channel) {
		this.connection = connection;
		this.channel = channel;
	}

	public abstract void onResult(DevResult devResult);

	/** @return true when a running player got paused */
	public boolean pause() {
		if (stopped || paused) {
			return false;
		}
		paused = true;
		return true;
	}

	public void resume() {
		paused = false;
	}

	public void stop() {
		stopped = true;
	}

	public void release() {
		stop();
		connection = null;
	}
}
