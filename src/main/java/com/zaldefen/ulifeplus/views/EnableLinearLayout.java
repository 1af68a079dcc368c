/*
 * Switches a whole view tree on or off with one call through a recursive walk, and drops touches
 * while disabled.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A LinearLayout that enables or disables itself with all its descendants; while disabled it
 * takes no touches.
 */
public class EnableLinearLayout extends LinearLayout {

    public EnableLinearLayout(Context context) {
        super(context);
    }

    public EnableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        setTreeEnabled(this, true);
    }

    public void disable() {
        setTreeEnabled(this, false);
    }

    private static void setTreeEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The recursion reaches every nested group. Children added after the call keep
                // their own enabled state.
                setTreeEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while disabled takes every touch from the children, and onTouchEvent then
        // consumes it. When enabled, the normal LinearLayout handling applies.
        return !isEnabled() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isEnabled() || super.onTouchEvent(event);
    }
}
