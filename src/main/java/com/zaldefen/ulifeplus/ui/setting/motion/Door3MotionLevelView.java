/*
 * Wraps a seek bar running from 0 to 20 and a line drawing, snaps the bar to 0, 10 or 20 when the
 * user lets go, and reports changes to a listener. level holds the snapped value. setLevel updates
 * the level and the bar without running this view's seek bar callbacks, and setEnabled greys out
 * the bar and the line together. The child views exist only after onFinishInflate, so setLevel and
 * setEnabled need the view to have been inflated from a layout.
 */
package com.zaldefen.ulifeplus.ui.setting.motion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.targa.silvercrest.wifi.doorbell.R;

public class Door3MotionLevelView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private int level = 0;

    public SeekBar seekBar;
    public LineView lineView;

    private OnMotionLevelChangedListener listener;


    public int getLevel() {
        return level;
    }

    public Door3MotionLevelView(Context context) {
        super(context);
    }

    public Door3MotionLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addView(View.inflate(getContext(), R.layout.layout_motion_view_gosbell_3, null));

        seekBar = (SeekBar) findViewById(R.id.sb_sen);
        // A maximum of 20 with steps of 10 gives three stops; delay 1 to 3 maps to 0, 10 and 20.
        seekBar.setMax(20);
        seekBar.setProgress(level);
        seekBar.setOnSeekBarChangeListener(this);

        lineView = (LineView) findViewById(R.id.liveView);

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
        // The thresholds are 5 and 15: progress 4 gives 0, 14 gives 10 and 15 gives 20.
        if (progress < 0 + 10 / 2f) {
            newLevel = 0;
        } else if (progress < 10 + 10 / 2f) {
            newLevel = 10;
        } else {
            newLevel = 20;
        }

        setLevel(newLevel);

        // The listener fires only when the snapped level actually changes, and never from
        // setLevel.
        if (oldLevel!=newLevel && listener != null) {
            listener.onMotionLevelChanged(this,newLevel);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);

        // Disabled controls are drawn at half opacity while still shown.
        float alpha = enabled?1:0.5f;
        seekBar.setAlpha(alpha);
        lineView.setAlpha(alpha);
    }

    public void setLevel(int level) {
        this.level = level;

        // The listener is detached so that the programmatic setProgress does not reach this view's
        // seek bar callbacks, then it is attached again.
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
