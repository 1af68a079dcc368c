// Stand-in for the echo canceller's EchoManager (com.icare.echo), which no registry here serves.
// It removes no echo (pass-through); during a full-duplex call it puts audio in communication mode.
package com.icare.echo;

import android.content.Context;
import android.media.AudioManager;

public class EchoManager {
    public static boolean fullDuplexEnabled;
    private static AudioManager audioManager;

    public static void configure(boolean fullDuplex, String sfwVer) {
        fullDuplexEnabled = fullDuplex;
    }

    public static void init(Context context, String sfwVer) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static void start() {
        if (fullDuplexEnabled && audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public static void stop() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public static void release(Context context) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
        audioManager = null;
    }
}
