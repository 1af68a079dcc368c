/*
 * A plain LinearLayout subclass with only the two standard constructors, so it can be created in
 * code or inflated from XML.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The container of the motion detection settings rows.
 */
public class CommonItemMotionView extends LinearLayout {

    public CommonItemMotionView(Context context) {
        super(context);
    }

    public CommonItemMotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
