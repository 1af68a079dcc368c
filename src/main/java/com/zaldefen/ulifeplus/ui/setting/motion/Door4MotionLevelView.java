/*
 * Wraps a seek bar running from 0 to 30 that snaps to 0, 10, 20 or 30 when the user lets go, and
 * reports a changed level to its listener. setLevel moves the bar without running this view's
 * callbacks, and seekBar exists only after inflation from a layout. There is no line drawing here
 * and no override of setEnabled.
 */
package com.zaldefen.ulifeplus.ui.setting.motion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import common.util.log.core.Logger;

import com.targa.silvercrest.wifi.doorbell.R;

public class Door4MotionLevelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private int level = 0;

    public SeekBar seekBar;

    private OnMotionLevelChangedListener listener;


    public int getLevel() {
        return level;
    }

    public Door4MotionLevelView(Context context) {
        super(context);
    }

    public Door4MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addView(View.inflate(getContext(), R.layout.layout_motion_view_gosbell_4, null));

        seekBar = (SeekBar) findViewById(R.id.sb_sen);
        // A maximum of 30 with steps of 10 gives four stops.
        seekBar.setMax(30);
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

        Logger.log("test111","onStopTrackingTouch >>> progress="+progress);

        int newLevel;
        int oldLevel = level;
        // The thresholds fall at 5, 15 and 25: progress 24 gives 20 and 25 gives 30.
        if (progress < 0 + 10 / 2f) {
            newLevel = 0;
        } else if (progress < 10 + 10 / 2f) {
            newLevel = 10;
        } else if (progress < 20 + 10 / 2f) {
            newLevel = 20;
        } else {
            newLevel = 30;
        }

        setLevel(newLevel);

        // Only a real change is reported; releasing the thumb at the same stop stays silent.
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
