/*
 * A text view whose setStatus replaces the text and then either starts an endless blink or stops
 * any blink already running.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * A status text of the player overlay that can blink.
 */
public class StatusLabelView extends android.support.v7.widget.AppCompatTextView {

    public StatusLabelView(Context context) {
        super(context);
    }

    public void setStatus(String text, boolean flash) {
        setText(text);
        if (flash) {
            Animation blink = new AlphaAnimation(1f, 0.2f);
            // Fades from full to 20% opacity in 500 ms and back again, so one blink cycle takes a
            // second.
            blink.setDuration(500);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            startAnimation(blink);
        } else {
            clearAnimation();
        }
    }
}
