package com.zaldefen.media.player;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays decoded PCM through an AudioTrack on the music stream.
 */
public class AudioOutput {
	private final AudioTrack track;
	private final int minBufferSize;

	/** 16 kHz mono 16-bit. */
	public AudioOutput() {
		this(16000, 4, 2);
	}

	/**
	 * @param channelConfig AudioFormat.CHANNEL_OUT_*, 4 = mono
	 * @param encoding AudioFormat.ENCODING_*, 2 = PCM 16-bit
	 */
	public AudioOutput(int sampleRate, int channelConfig, int encoding) {
		minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding,
				Math.max(minBufferSize, 1024), AudioTrack.MODE_STREAM);
	}

	public int getMinBufferSize() {
		return minBufferSize;
	}

	public void play() {
		track.play();
	}

	public void stop() {
		track.stop();
	}

	public void write(byte[] data, int length) {
		track.write(data, 0, length);
	}

	public void flush() {
		track.flush();
	}

	public void release() {
		track.release();
	}
}
