// Stand-in for WheelView (com.wx.wheelview), which no registry here serves.
// It draws wheelSize rows around the selected one; a drag turns the wheel and selects on release.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * Unlike the library's WheelView, which is a ListView of item views, this stub draws each row as
 * text from String.valueOf on a single canvas.
 */
public class WheelView<T> extends View {
    public enum Skin {None, Holo}

    public static class WheelViewStyle {
        public int holoBorderColor = Color.LTGRAY;
        public float selectedTextZoom = 1;
        public float textAlpha = 1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayWheelAdapter<T> adapter;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private int wheelSize = 3, selected;
    private boolean loop;
    private float downY, offset;
    private OnWheelItemSelectedListener<T> listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        invalidate();
    }

    public void setWheelData(List<T> data) {
        adapter.setData(data);
        invalidate();
    }

    public void setSelection(int position) {
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }
        position = loop ? (position % count + count) % count : Math.max(0, Math.min(position, count - 1));
        selected = position;
        if (listener != null) {
            listener.onItemSelected(position, adapter.getItem(position));
        }
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return textSize * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * wheelSize), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (skin == Skin.Holo) {
            paint.setColor(style.holoBorderColor);
            canvas.drawLine(0, cy - row / 2, getWidth(), cy - row / 2, paint);
            canvas.drawLine(0, cy + row / 2, getWidth(), cy + row / 2, paint);
        }
        int count = adapter == null ? 0 : adapter.getCount();
        int shift = Math.round(offset / row);
        for (int i = -wheelSize / 2 - 1; i <= wheelSize / 2 + 1; i++) {
            int index = selected + i - shift;
            if (loop && count > 0) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            boolean current = i == 0;
            paint.setColor(Color.BLACK);
            paint.setAlpha(current ? 255 : (int) (255 * style.textAlpha));
            paint.setTextSize(current ? textSize * style.selectedTextZoom : textSize);
            float y = cy + i * row + (offset - shift * row) - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), cx, y, paint);
        }
    }

    /**
     * The library's wheel flings and snaps to a row; this stub has no fling, so the wheel moves
     * only while dragged and selects on release, rounding the drag to whole rows.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int shift = Math.round((event.getY() - downY) / rowHeight());
                offset = 0;
                if (shift != 0) {
                    setSelection(selected - shift);
                }
                invalidate();
                break;
        }
        return true;
    }
}
