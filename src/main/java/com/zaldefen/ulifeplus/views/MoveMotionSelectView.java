/*
 * Draws a 4x4 grid over its bounds, fills the selected cells in translucent red and toggles a cell
 * on each tap. The selection lives in one boolean array indexed row * 4 + column. Taps and
 * setSelectAll report the new selected count to the listener, while setSelectedItems only redraws.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 4x4 grid of detection areas laid over the keyframe; a tap toggles an area.
 */
public class MoveMotionSelectView extends View {

    public interface MoveMotionSelectListener {
        void onViewItemSelectedChanged(View view, int selectedCount);
    }

    private static final int SIDE = 4;

    /**
     * Index 5, for example, is row 1, column 1.
     */
    private final boolean[] selected = new boolean[SIDE * SIDE];
    private final Paint fill = new Paint();
    private final Paint line = new Paint();
    private MoveMotionSelectListener listener;

    public MoveMotionSelectView(Context context) {
        this(context, null);
    }

    public MoveMotionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.argb(96, 255, 0, 0));
        line.setColor(Color.WHITE);
        line.setStrokeWidth(2);
    }

    public void setOnViewItemSelectedChangedListener(MoveMotionSelectListener listener) {
        this.listener = listener;
    }

    /** A copy of the 16 area flags, row by row. */
    public boolean[] getViewItemSelectedStatus() {
        // A copy, so changing the returned array does not change the view.
        return selected.clone();
    }

    public void setSelectedItems(boolean[] items) {
        for (int i = 0; i < selected.length; i++) {
            // Missing or short input clears the rest: a 10-element array sets cells 0 to 9 from it
            // and clears 10 to 15.
            selected[i] = items != null && i < items.length && items[i];
        }
        invalidate();
    }

    public boolean isAllSelected() {
        for (boolean b : selected) {
            if (!b) {
                return false;
            }
        }
        return true;
    }

    public void setSelectAll(boolean all) {
        for (int i = 0; i < selected.length; i++) {
            selected[i] = all;
        }
        invalidate();
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener != null) {
            int count = 0;
            for (boolean b : selected) {
                count += b ? 1 : 0;
            }
            listener.onViewItemSelectedChanged(this, count);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) SIDE;
        float h = getHeight() / (float) SIDE;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                float left = (i % SIDE) * w;
                float top = (i / SIDE) * h;
                canvas.drawRect(left, top, left + w, top + h, fill);
            }
        }
        // Only the three inner lines on each axis are drawn; the outer edges get no line.
        for (int i = 1; i < SIDE; i++) {
            canvas.drawLine(i * w, 0, i * w, getHeight(), line);
            canvas.drawLine(0, i * h, getWidth(), i * h, line);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view with no size yet cannot map a touch to a cell, and a zero width or height would
        // divide by zero.
        if (!isEnabled() || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For a width of 400, x = 250 gives 250 * 4 / 400 = 2.5, cut to column 2. A touch at
            // or past the right edge is held at column 3.
            int col = Math.min(SIDE - 1, Math.max(0, (int) (event.getX() * SIDE / getWidth())));
            int row = Math.min(SIDE - 1, Math.max(0, (int) (event.getY() * SIDE / getHeight())));
            selected[row * SIDE + col] = !selected[row * SIDE + col];
            invalidate();
            notifyChanged();
        }
        // Returning true from ACTION_DOWN onward keeps the gesture coming to this view, which it
        // needs in order to see ACTION_UP.
        return true;
    }
}
