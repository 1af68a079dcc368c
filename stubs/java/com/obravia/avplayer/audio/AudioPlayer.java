// Stand-in for the AV library's PCM player (com.obravia.avplayer), whose library is not here.
// Plays 8 kHz mono 16-bit PCM through an AudioTrack while started.
package com.obravia.avplayer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {
    private static final int RATE = 8000;
    private final AudioTrack track;
    private boolean playing;

    public AudioPlayer() {
        int size = AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1024), AudioTrack.MODE_STREAM);
    }

    public synchronized void start() {
        track.play();
        playing = true;
    }

    public synchronized void pause() {
        track.pause();
        playing = false;
    }

    public synchronized void stop() {
        track.stop();
        playing = false;
    }

    public synchronized void release() {
        playing = false;
        track.release();
    }

    /** Dropped unless started. */
    public synchronized void write(byte[] data, int length) {
        if (playing) {
            track.write(data, 0, length);
        }
    }
}
