package com.zaldefen.media.player;

/**
 * Stream kinds a player is fed with; the value is what the device connection is asked for.
 */
public class StreamType {

	public enum Kind {
		LiveStream(0),
		TFRecStream(4);

		private final int value;

		Kind(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
