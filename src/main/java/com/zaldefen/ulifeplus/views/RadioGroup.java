/*
 * Makes the RadioButtons nested anywhere inside this layout act as one group keyed by view id.
 * After XML inflation every button gets the shared buttonListener. When the user checks one, check
 * unchecks every button with a different id, and the group's listener is then told the new id.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth inside it.
 */
public class RadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    /**
     * True while check is setting buttons, so their own checked callbacks are ignored instead of
     * re-entering check.
     */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // When a tap checks button B, this runs check(B), which unchecks the rest while
            // updating is set, and only then reports B's id.
            if (isChecked && !updating) {
                check(button.getId());
                if (listener != null) {
                    listener.onCheckedChanged(RadioGroup.this, button.getId());
                }
            }
        }
    };

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens once here, so only buttons present when inflation finishes join the
        // group.
        bind(this);
    }

    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(buttonListener);
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    /** Checks the button with that id and unchecks the others; does not call the listener. */
    public void check(int id) {
        updating = true;
        setChecked(this, id);
        updating = false;
    }

    private void setChecked(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                setChecked((ViewGroup) child, id);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }
}
