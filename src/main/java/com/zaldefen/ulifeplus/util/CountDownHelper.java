/*
 * Keeps a single static timer: start cancels the one before it and starts a CountDownTimer that
 * forwards ticks and finish to the callback. Only the latest start's callback keeps receiving
 * events.
 */
package com.zaldefen.ulifeplus.util;

import android.os.CountDownTimer;

/**
 * One countdown at a time; starting a new one cancels the running one.
 */
public class CountDownHelper {

    public interface Callback {
        void onCountdownTick(long millisUntilFinished);

        void onCountdownFinish();
    }

    /**
     * Not cleared when a countdown finishes; cancelling a finished timer has no effect.
     */
    private static CountDownTimer timer;

    public static synchronized void start(long millis, int intervalMs, final Callback callback) {
        if (timer != null) {
            // A cancelled timer delivers no further ticks and no finish, so the old callback
            // simply stops.
            timer.cancel();
        }
        timer = new CountDownTimer(millis, intervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onCountdownTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                callback.onCountdownFinish();
            }
        }.start();
    }
}
