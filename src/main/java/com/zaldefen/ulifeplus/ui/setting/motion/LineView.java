/*
 * Draws a horizontal ruler: a full-width line across the vertical middle, with short ticks rising
 * from it to a quarter of the height. The ticks sit at both edges and at interior positions spaced
 * by width divided by lineCount minus one. The constructor reads the tick count from styled
 * attributes and prepares a single paint. onMeasure records the size that onDraw then uses, so
 * drawing depends on a measure pass having run first.
 */
package com.zaldefen.ulifeplus.ui.setting.motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.targa.silvercrest.wifi.doorbell.R;

import common.util.log.core.Logger;

public class LineView extends View {
    private Paint paint;
    private int lineCount = 6;
    private int strokeWidth = 4;
    private int height;
    private int width;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LineView);
        // Reads index 0 of the LineView styleable array, falling back to 6 when the attribute is
        // absent.
        lineCount = ta.getInt(0, 6);

        ta.recycle();

        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color._bbbbbb));
        paint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 左边第一根短线
        canvas.drawLine(strokeWidth / 2, (int) (height / 4f), strokeWidth / 2, height / 2, paint);

        for (int i = 0; i < lineCount - 2; i++) {
            if (i != 0) {
                // Integer division truncates the spacing; for example, a width of 1003 with 6
                // lines gives a step of 200.
                canvas.drawLine(strokeWidth / 2 + width / (lineCount - 1) * (i + 1),
                        (int) (height / 4f),
                        strokeWidth / 2 + width / (lineCount - 1) * (i + 1),
                        height / 2,
                        paint);
            }
        }
        //右边第一根短线
        canvas.drawLine(width - strokeWidth / 2, (int) (height / 4f), width - strokeWidth / 2, height / 2, paint);

        //画长线
        canvas.drawLine(0, height / 2, width, height / 2, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken without looking at the mode, so width and height are the size
        // the parent offered, not necessarily the final measured one.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        Logger.log("View", "widht=" + width + ";height=" + height);
    }
}
