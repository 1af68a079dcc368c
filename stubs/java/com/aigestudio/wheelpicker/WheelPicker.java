// Stand-in for WheelPicker (com.aigestudio.wheelpicker), which no registry here serves.
// It draws the items as text around the selected one; a drag turns the wheel and selects on release.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1;
    private static final int VISIBLE_ITEMS = 7;

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List data = new ArrayList();
    private int selected, selectedColor = Color.BLACK, indicatorSize;
    private float downY;
    private int offset;
    private OnWheelChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;

    /**
     * Layout attributes are not read in this stub, so the text is always 18sp and seven rows tall;
     * the library takes its text size, colors and visible count from them.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2);
        indicatorSize = itemHeight;
    }

    public void setData(List data) {
        this.data = data;
        select(Math.min(selected, Math.max(0, data.size() - 1)));
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedColor = color;
        invalidate();
    }

    /** The height of the band that marks the selected item. */
    public void setIndicatorSize(int size) {
        indicatorSize = size;
        invalidate();
    }

    /**
     * Unlike the library, which only moves the wheel, this stub also calls onWheelSelected when
     * the position changes.
     */
    public void setSelectedItemPosition(int position) {
        select(Math.max(0, Math.min(position, data.size() - 1)));
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (position != selected) {
            selected = position;
            if (listener != null) {
                listener.onWheelSelected(position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // These two lines are always drawn here, and the indicator size sets their distance apart;
        // the library draws its indicator only after setIndicator(true), with that size as the
        // line thickness.
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, cy - indicatorSize / 2f, getWidth(), cy - indicatorSize / 2f, paint);
        canvas.drawLine(0, cy + indicatorSize / 2f, getWidth(), cy + indicatorSize / 2f, paint);
        float baseline = cy - (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = baseline + (i - selected) * itemHeight + offset;
            if (Math.abs(y - baseline) < getHeight() / 2f + itemHeight) {
                paint.setColor(Math.abs(y - baseline) < itemHeight / 2f ? selectedColor : Color.GRAY);
                canvas.drawText(String.valueOf(data.get(i)), cx, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset = (int) (event.getY() - downY);
                if (listener != null) {
                    listener.onWheelScrolled(offset);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling in this stub. The item comes from the drag distance alone,
                // rounded to whole items, while the library keeps scrolling after a fling.
                int position = selected - Math.round((event.getY() - downY) / itemHeight);
                offset = 0;
                if (listener != null) {
                    listener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                select(Math.max(0, Math.min(position, data.size() - 1)));
                invalidate();
                break;
        }
        return true;
    }
}
