/*
 * A seek bar with positions 0 to 2 mapped to levels 0, 50 and 100.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Motion sensitivity in three steps, as level 0, 50 or 100.
 */
public class MotionLevelView extends android.support.v7.widget.AppCompatSeekBar {

    public interface MotionLevelListener {
        void onMotionLevelChanged();
    }

    public MotionLevelView(Context context) {
        this(context, null);
    }

    public MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three positions only, so the bar snaps between the three levels.
        setMax(2);
    }

    public int getLevel() {
        return getProgress() * 50;
    }

    public void setLevel(int level) {
        // Integer division rounds down, so 75 sets position 1 (level 50) and 49 sets 0. Values
        // above 100 are held at the maximum by the seek bar.
        setProgress(level / 50);
    }

    public void setOnMotionLevelChangedListener(final MotionLevelListener listener) {
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags notify, so setLevel does not fire the listener. Calling this
                // again replaces any earlier seek bar listener.
                if (fromUser && listener != null) {
                    listener.onMotionLevelChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
