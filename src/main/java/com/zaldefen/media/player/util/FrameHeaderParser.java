package com.zaldefen.media.player.util;

/**
 * Reads the stream frame header: little-endian ints, @4 frame type, @8 codec, @12 frame rate.
 */
public class FrameHeaderParser {

	public static int readInt(byte[] buf, int offset) {
		return (buf[offset] & 0xff) | (buf[offset + 1] & 0xff) << 8 | (buf[offset + 2] & 0xff) << 16
				| (buf[offset + 3] & 0xff) << 24;
	}
}
