/*
 * Stacks an icon, a spinner and a label vertically, and makes the icon follow a loading flag.
 * setLoading picks the "on" image while loading and the "off" image otherwise. When needLoading is
 * set, the spinner replaces the icon during loading. setImages and setNeedLoading both take the
 * current loading flag into account, so they may be called in any order. setTouchEnabled can
 * swallow touches without changing the enabled look.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An icon over a label. The icon shows the "on" image while loading; with needLoading a
 * spinner covers it as well. setTouchEnabled(false) swallows touches.
 */
public class StateButton extends LinearLayout {

    private final ImageView image;
    private final ProgressBar progress;
    private final TextView text;
    private int offRes;
    private int onRes;
    /**
     * Defaults to true, so a plain setLoading(true) hides the icon behind the spinner.
     */
    private boolean needLoading = true;
    private boolean loading;
    private boolean touchEnabled = true;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImages(int offRes, int onRes) {
        this.offRes = offRes;
        this.onRes = onRes;
        // Uses the current loading flag, so changing images during a load keeps the loading image
        // shown.
        image.setImageResource(loading ? onRes : offRes);
    }

    /** Icon width and height (px or a LayoutParams constant) and the gap to the label. */
    public void setImageLayout(int width, int gap, int height) {
        image.setLayoutParams(new LayoutParams(width, height));
        // The cast holds because the label was added with this class's LayoutParams in the
        // constructor.
        LayoutParams lp = (LayoutParams) text.getLayoutParams();
        lp.topMargin = gap;
        text.setLayoutParams(lp);
    }

    public void setText(int resId) {
        text.setText(resId);
    }

    public void setText(CharSequence label) {
        text.setText(label);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setNeedLoading(boolean needLoading) {
        this.needLoading = needLoading;
        setLoading(loading);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // When neither image has been set, the icon is left as it is rather than cleared with
        // resource 0.
        if (onRes != 0 || offRes != 0) {
            image.setImageResource(loading ? onRes : offRes);
        }
        // Loading with needLoading true shows only the spinner; loading with needLoading false
        // shows only the "on" icon.
        boolean spin = loading && needLoading;
        progress.setVisibility(spin ? VISIBLE : GONE);
        image.setVisibility(spin ? GONE : VISIBLE);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When touches are disabled, the event is reported as handled without reaching the
        // children or this view's listeners.
        return !touchEnabled || super.dispatchTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The children take the same enabled state, so their own drawable and text states follow
        // the button.
        image.setEnabled(enabled);
        text.setEnabled(enabled);
    }
}
