/*
 * Wraps a seek bar running from 0 to 250 that snaps to 0, 100, 150, 200 or 250 when the user lets
 * go, and reports a changed level to its listener. The screen divides these levels by ten to get
 * device sensitivities of 0, 10, 15, 20 or 25, with 0 meaning detection off. setLevel moves the
 * bar without running this view's callbacks, and seekBar exists only after inflation from a
 * layout.
 */
package com.zaldefen.ulifeplus.ui.setting.motion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.targa.silvercrest.wifi.doorbell.R;

public class DoorMotionLevelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private int level = 0;

    public SeekBar seekBar;

    private OnMotionLevelChangedListener listener;


    public int getLevel() {
        return level;
    }

    public DoorMotionLevelView(Context context) {
        super(context);
    }

    public DoorMotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addView(View.inflate(getContext(), R.layout.layout_motion_view_gosbell, null));

        seekBar = (SeekBar) findViewById(R.id.sb_sen);
        seekBar.setMax(250);
        seekBar.setProgress(level);
        seekBar.setOnSeekBarChangeListener(this);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();

        int newLevel;
        int oldLevel = level;
        // Anything below 50 snaps to 0, with no 50 stop. From 50 to 124 gives 100, from 125 to 174
        // gives 150, from 175 to 224 gives 200, and the rest gives 250; for example, progress 60
        // gives 100.
        if (progress < 50) {
            newLevel = 0;
        } else if (progress < 100 + 50 / 2f) {
            newLevel = 100;
        } else if (progress < 150 + 50 / 2f) {
            newLevel = 150;
        } else if (progress < 200 + 50 / 2f) {
            newLevel = 200;
        } else {
            newLevel = 250;
        }

        setLevel(newLevel);

        // Only a real change is reported, so the screen re-enables or disables its other controls
        // just when the level crosses to or from 0.
        if (oldLevel!=newLevel && listener != null) {
            listener.onMotionLevelChanged(this,newLevel);
        }
    }

    public void setLevel(int level) {
        this.level = level;

        // The listener is detached around setProgress so that programmatic moves do not reach this
        // view's callbacks.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(level);
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setOnMotionLevelChangedListener(OnMotionLevelChangedListener listener) {
        this.listener = listener;
    }

    public interface OnMotionLevelChangedListener {
        void onMotionLevelChanged(View view,int level);
    }

}
