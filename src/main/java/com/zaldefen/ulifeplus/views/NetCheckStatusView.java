/*
 * A horizontal row pairs a server address, which takes all spare width, with a status mark at its
 * right edge. Callers set the text with setAddress and the result code with setCheckStatus.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One checked server: its address and a mark, 101 passed (green ✓), 102 failed (red ✗).
 */
public class NetCheckStatusView extends LinearLayout {

    private final TextView address;
    private final TextView mark;

    public NetCheckStatusView(Context context) {
        this(context, null);
    }

    public NetCheckStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        address = new TextView(context);
        // Width 0 with weight 1 lets the address fill the row and pushes the mark to the end.
        addView(address, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mark = new TextView(context);
        addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAddress(String text) {
        address.setText(text);
    }

    public void setCheckStatus(int status) {
        if (status == 101) {
            mark.setText("\u2713");
            mark.setTextColor(Color.GREEN);
        } else if (status == 102) {
            mark.setText("\u2717");
            mark.setTextColor(Color.RED);
        } else {
            // Any code other than 101 or 102 clears the mark's text and leaves its last colour,
            // which empty text does not show.
            mark.setText("");
        }
    }
}
