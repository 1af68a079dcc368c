/*
 * Draws two concentric grey rings and turns each finished tap into one of four direction codes for
 * the registered listener. Nothing is reported while the view is disabled or has no listener set.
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
 * A round direction pad. A tap reports its direction: 0 up, 1 down, 2 left, 3 right.
 */
public class PtzWheelView extends View {

    public interface OnPtzEventListener {
        void onPtzEvent(int direction);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPtzEventListener listener;

    public PtzWheelView(Context context) {
        this(context, null);
    }

    public PtzWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GRAY);
    }

    public void setOnPtzEventListener(OnPtzEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The outer radius is half the shorter side less 4 px, so a 200 x 300 view gets 96; the
        // inner ring uses a third of that half side, about 33.
        canvas.drawCircle(cx, cy, Math.min(cx, cy) - 4, paint);
        canvas.drawCircle(cx, cy, Math.min(cx, cy) / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Only lifting the finger reports, and the reported direction comes from where it was
        // lifted relative to the centre.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            // The larger offset wins and ties go vertical: dx -30, dy 10 gives 2 (left); dx 20, dy
            // -20 gives 0 (up); a lift exactly at the centre gives 1.
            int direction = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? 2 : 3) : (dy < 0 ? 0 : 1);
            listener.onPtzEvent(direction);
        }
        // Returning true claims the gesture, so the ACTION_UP that follows is delivered here.
        return true;
    }
}
