/*
 * Builds a settings row in code, from left to right: a weighted left label, a right label, a red
 * "new" dot, an optional right icon and a SwitchButton. The dot and the icon start hidden, and the
 * switch starts hidden unless XML asks for it. Switch changes go to a single CheckedChangeListener
 * together with this row. The row's enabled state is pushed down to the switch, and setting a
 * listener or a checked value reveals the switch.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

/**
 * A settings row: left text, right text, a "new" dot, a right icon and a switch. android:text
 * gives the left text; android:checkable="true" (or any use of the checked state) shows the
 * switch.
 */
public class SettingItemView extends LinearLayout {

    public interface CheckedChangeListener {
        void onCheckedChanged(SettingItemView view, boolean isChecked);
    }

    private final TextView leftText;
    private final TextView rightText;
    private final ImageView ivNew;
    private final ImageView ivRight;
    private final SwitchButton switchButton;
    private CheckedChangeListener listener;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp of padding on every side; see dp for the rounding.
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);

        leftText = new TextView(context);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The dot is an 8 dp red circle drawn in code rather than loaded from a resource.
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(Color.RED);
        dot.setIntrinsicWidth(dp(8));
        dot.setIntrinsicHeight(dp(8));
        ivNew = new ImageView(context);
        ivNew.setImageDrawable(dot);
        ivNew.setVisibility(GONE);
        // A 6 dp left margin separates the dot and the icon from the view before each of them.
        addView(ivNew, margined(dp(6)));

        ivRight = new ImageView(context);
        ivRight.setVisibility(GONE);
        addView(ivRight, margined(dp(6)));

        switchButton = new SwitchButton(context);
        switchButton.setEnableEffect(false);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (listener != null) {
                    listener.onCheckedChanged(SettingItemView.this, isChecked);
                }
            }
        });
        // Fixed at 48 x 28 dp, so the switch does not stretch with the row.
        addView(switchButton, new LayoutParams(dp(48), dp(28)));

        // Index 0 of the result is android:text and index 1 is android:checkable, following the
        // order of the array; recycle afterwards returns the TypedArray to the pool.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.checkable});
        leftText.setText(a.getText(0));
        // Without android:checkable the switch stays hidden until setChecked or
        // setOnCheckedChangeListener shows it.
        switchButton.setVisibility(a.getBoolean(1, false) ? VISIBLE : GONE);
        a.recycle();
    }

    private int dp(int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 and
        // becomes 5, while 12 dp at 2.75 is 33.0 and stays 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private LayoutParams margined(int left) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = left;
        return lp;
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightImageViewDrawable(int resId) {
        ivRight.setImageResource(resId);
        // Setting a drawable also makes the icon visible; setIvRightVisible can hide it again.
        ivRight.setVisibility(VISIBLE);
    }

    public void setIvRightVisible(int visibility) {
        ivRight.setVisibility(visibility);
    }

    /** Shows or hides the "new" dot. */
    public void setIndicatorVisibility(int visibility) {
        ivNew.setVisibility(visibility);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    /** Does not call the listener. */
    public void setChecked(boolean checked) {
        // The value is applied with the switch enabled, and the previous enabled state is restored
        // afterwards, so this call leaves a disabled switch disabled.
        switchButton.setVisibility(VISIBLE);
        boolean enabled = switchButton.isEnabled();
        switchButton.setEnabled(true);
        switchButton.setChecked(checked);
        switchButton.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        this.listener = listener;
        switchButton.setVisibility(VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Keeps the switch in step with the row, so disabling the row also disables its switch.
        switchButton.setEnabled(enabled);
    }
}
