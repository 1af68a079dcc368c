/*
 * Shows one bind step as a centered spinner, a green check mark or nothing, chosen by an int
 * status. Both children are built in code and overlap at the center.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One step of the bind flow: 100 idle (empty), 101 in progress (spinner), 102 done (✓).
 */
public class BindStatusView extends FrameLayout {

    private final ProgressBar progress;
    private final TextView done;

    public BindStatusView(Context context) {
        this(context, null);
    }

    public BindStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        done = new TextView(context);
        done.setText("\u2713");
        done.setTextColor(Color.GREEN);
        addView(done, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts idle, so a new view shows nothing until a status is set.
        setBindStatus(100);
    }

    public void setBindStatus(int status) {
        // Codes other than 101 and 102, including 100, hide both children. INVISIBLE keeps their
        // space, so the view's size does not change.
        progress.setVisibility(status == 101 ? VISIBLE : INVISIBLE);
        done.setVisibility(status == 102 ? VISIBLE : INVISIBLE);
    }
}
