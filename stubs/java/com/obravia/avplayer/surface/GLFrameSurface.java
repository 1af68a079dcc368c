// Stand-in for the AV library's video surface (com.obravia.avplayer), whose library is not here.
// A GLSurfaceView that starts no GL thread: it draws its GLFrameRenderer's last frame on the canvas
// each time the view is drawn (frames post no redraw to the main thread).
package com.obravia.avplayer.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLFrameSurface extends GLSurfaceView {
    private Renderer renderer;

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    /** There is no GL thread to wake: the last frame shows whenever the view is drawn. */
    @Override
    public void requestRender() {
    }

    /** The frame is always drawn to fit: there is no pinch zoom to switch. */
    public void setEnableZoom(boolean enable) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap frame = renderer instanceof GLFrameRenderer ? ((GLFrameRenderer) renderer).getBitmap() : null;
        if (frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
