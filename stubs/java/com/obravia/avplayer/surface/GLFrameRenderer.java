// Stand-in for the AV library's GL I420 renderer (com.obravia.avplayer), whose library is not here.
// It keeps the last frame and has its GLFrameSurface draw it (as a grey image) instead of using OpenGL.
package com.obravia.avplayer.surface;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLFrameRenderer implements GlRenderer, GLSurfaceView.Renderer {
    private final GLFrameSurface surface;
    private byte[] lastFrame;
    private int width, height;

    public GLFrameRenderer(GLFrameSurface surface) {
        this.surface = surface;
    }

    @Override
    public void render(ByteBuffer i420, int width, int height) {
        byte[] frame = new byte[i420.remaining()];
        i420.duplicate().get(frame);
        synchronized (this) {
            lastFrame = frame;
            this.width = width;
            this.height = height;
        }
        surface.requestRender();
    }

    /** The last I420 frame rendered, or null. */
    public synchronized byte[] getLastFrame() {
        return lastFrame;
    }

    /** The last frame as an image, or null. */
    public synchronized Bitmap getBitmap() {
        return lastFrame == null ? null : toBitmap(lastFrame, width, height);
    }

    /** The luma plane of an I420 frame as a grey image. */
    public static Bitmap toBitmap(byte[] i420, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = i420[i] & 0xff;
            pixels[i] = 0xff000000 | y << 16 | y << 8 | y;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    // No GL thread runs: GLFrameSurface draws the frame itself.
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
