// Stand-in for the fisheye/VR GL video view (com.zaldefen.gl), whose GL renderer is not here.
// It keeps the last I420 frame and the display modes, and draws the frame flat (as a grey image).
package com.zaldefen.gl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obravia.avplayer.surface.GLFrameRenderer;

import java.nio.ByteBuffer;

public class VrVideoView extends View {
    /** Size of the last frame shown. */
    public static int videoWidth, videoHeight;

    private byte[] lastFrame;
    private int frameWidth, frameHeight;
    private int vrMode, screenMode, correctMode;
    private boolean paused, released, cruise;

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows an I420 frame in vrMode (-1 keeps the mode) with cruise (the view turning by itself) on or off;
     * with modeOnly the frame is a blank and only the mode and cruise change.
     */
    public void updateFrame(ByteBuffer i420, int width, int height, int vrMode, boolean cruise, boolean modeOnly) {
        synchronized (this) {
            this.vrMode = vrMode < 0 ? this.vrMode : vrMode;
            this.cruise = cruise;
            if (!modeOnly && !released) {
                lastFrame = new byte[i420.remaining()];
                i420.duplicate().get(lastFrame);
                frameWidth = width;
                frameHeight = height;
            }
        }
        // frames show at the next draw; only a mode change asks for one
        if (modeOnly && !paused) {
            postInvalidate();
        }
    }

    public synchronized byte[] getLastFrame() {
        return lastFrame;
    }

    public synchronized int getVrMode() {
        return vrMode;
    }

    public synchronized boolean isCruise() {
        return cruise;
    }

    /** 0 portrait, 1 full screen. */
    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
        postInvalidate();
    }

    public void setCorrectMode(int correctMode) {
        this.correctMode = correctMode;
    }

    /** Applies a correction mode for the given screen size; -1 keeps the current one. */
    public void applyCorrectMode(int correctMode, Point screenSize) {
        if (correctMode >= 0) {
            this.correctMode = correctMode;
        }
        postInvalidate();
    }

    public void pauseRender() {
        paused = true;
    }

    public void resumeRender() {
        paused = false;
        postInvalidate();
    }

    public synchronized void release() {
        released = true;
        lastFrame = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        byte[] frame;
        synchronized (this) {
            frame = lastFrame;
        }
        if (frame != null) {
            canvas.drawBitmap(GLFrameRenderer.toBitmap(frame, frameWidth, frameHeight), null,
                    new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
