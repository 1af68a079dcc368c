// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc), which no registry here serves.
// It renders with android.graphics.pdf.PdfRenderer: the pages follow each other along the swipe
// axis, each fitted to the view's width (vertical) or height (horizontal).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.RenderParams;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends View {
    private Configurator config;
    private File file;
    private ParcelFileDescriptor fd;
    private PdfRenderer renderer;
    /** Page i is sizes[2i] x sizes[2i+1] points. */
    private float[] sizes;
    /** Page places at zoom 1, in view pixels. */
    private RectF[] rects;
    private float contentW, contentH, zoom = 1, offX, offY;
    private int jumpTo = -1;
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestures;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only dragging and double tap are handled in this stub: there is no fling momentum and no
        // pinch zoom, both of which the library supports.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (config != null && config.swipe) {
                    moveTo(offX + dx, offY + dy);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (config == null || !config.doubletap) {
                    return false;
                }
                // Toggles the zoom and keeps the tapped point in place.
                float z = zoom == 1 ? 2.5f : 1;
                // This stub has two zoom levels, 1 and 2.5. The library steps through its middle
                // zoom (1.75) and its maximum (3) before going back to 1.
                float x = (offX + e.getX()) * z / zoom - e.getX();
                float y = (offY + e.getY()) * z / zoom - e.getY();
                zoom = z;
                moveTo(x, y);
                return true;
            }
        });
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private boolean swipe = true, horizontal, doubletap = true, annotations;
        private int defaultPage;
        private OnPageScrollListener onPageScroll;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private String password;
        private ScrollHandle scrollHandle;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            doubletap = enable;
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScroll = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            annotations = enable;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(final Configurator c) {
        recycle();
        config = c;
        jumpTo = c.defaultPage;
        new AsyncTask<Void, Void, Throwable>() {
            @Override
            protected Throwable doInBackground(Void... voids) {
                try {
                    file = File.createTempFile("pdf", ".pdf", getContext().getCacheDir());
                    try (InputStream in = c.stream; OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                    fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    renderer = c.password == null ? new PdfRenderer(fd)
                            : new PdfRenderer(fd, new LoadParams.Builder().setPassword(c.password).build());
                    sizes = new float[renderer.getPageCount() * 2];
                    for (int i = 0; i < sizes.length / 2; i++) {
                        PdfRenderer.Page page = renderer.openPage(i);
                        sizes[2 * i] = page.getWidth();
                        sizes[2 * i + 1] = page.getHeight();
                        page.close();
                    }
                    return null;
                } catch (IOException | RuntimeException e) {
                    return e;
                }
            }

            @Override
            protected void onPostExecute(Throwable t) {
                if (t != null) {
                    if (c.onError != null) {
                        c.onError.onError(t);
                    }
                    return;
                }
                layoutPages();
                if (c.onLoad != null) {
                    c.onLoad.loadComplete(sizes.length / 2);
                }
            }
        }.execute();
    }

    private void layoutPages() {
        if (renderer == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int n = sizes.length / 2;
        rects = new RectF[n];
        float pos = 0;
        for (int i = 0; i < n; i++) {
            float w = sizes[2 * i], h = sizes[2 * i + 1];
            rects[i] = config.horizontal ? new RectF(pos, 0, pos + getHeight() * w / h, getHeight())
                    : new RectF(0, pos, getWidth(), pos + getWidth() * h / w);
            pos = config.horizontal ? rects[i].right : rects[i].bottom;
        }
        contentW = config.horizontal ? pos : getWidth();
        contentH = config.horizontal ? getHeight() : pos;
        bitmaps.clear();
        if (jumpTo >= 0 && jumpTo < n) {
            offX = rects[jumpTo].left * zoom;
            offY = rects[jumpTo].top * zoom;
            jumpTo = -1;
        }
        moveTo(offX, offY);
    }

    private void moveTo(float x, float y) {
        if (rects == null) {
            return;
        }
        offX = Math.max(0, Math.min(x, contentW * zoom - getWidth()));
        offY = Math.max(0, Math.min(y, contentH * zoom - getHeight()));
        invalidate();
        boolean h = config.horizontal;
        float range = h ? contentW * zoom - getWidth() : contentH * zoom - getHeight();
        float position = range <= 0 ? 0 : (h ? offX : offY) / range;
        float center = h ? (offX + getWidth() / 2f) / zoom : (offY + getHeight() / 2f) / zoom;
        int page = 0;
        while (page < rects.length - 1 && (h ? rects[page].right : rects[page].bottom) < center) {
            page++;
        }
        if (config.onPageScroll != null) {
            config.onPageScroll.onPageScrolled(page, position);
        }
        if (config.scrollHandle != null) {
            config.scrollHandle.setScroll(position);
            config.scrollHandle.setPageNum(page + 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rects == null) {
            return;
        }
        RectF visible = new RectF(offX, offY, offX + getWidth(), offY + getHeight());
        canvas.save();
        canvas.translate(-offX, -offY);
        for (int i = 0; i < rects.length; i++) {
            RectF r = new RectF(rects[i].left * zoom, rects[i].top * zoom, rects[i].right * zoom, rects[i].bottom * zoom);
            if (RectF.intersects(r, visible)) {
                canvas.drawBitmap(pageBitmap(i), null, r, paint);
            } else {
                bitmaps.remove(i);
            }
        }
        canvas.restore();
    }

    private Bitmap pageBitmap(int i) {
        Bitmap bitmap = bitmaps.get(i);
        if (bitmap == null) {
            // Each page is rendered once at its zoom-1 size and then stretched, so it loses
            // sharpness at 2.5. The library renders the visible parts again at the current zoom.
            bitmap = Bitmap.createBitmap(Math.max(1, (int) rects[i].width()), Math.max(1, (int) rects[i].height()),
                    Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            PdfRenderer.Page page = renderer.openPage(i);
            // Only text and highlight annotations are drawn here, through the platform renderer's
            // flags. The library has Pdfium render the page's annotations.
            if (config.annotations) {
                page.render(bitmap, null, null, new RenderParams.Builder(RenderParams.RENDER_MODE_FOR_DISPLAY)
                        .setRenderFlags(RenderParams.FLAG_RENDER_TEXT_ANNOTATIONS | RenderParams.FLAG_RENDER_HIGHLIGHT_ANNOTATIONS)
                        .build());
            } else {
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
            page.close();
            bitmaps.put(i, bitmap);
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPages();
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void recycle() {
        rects = null;
        bitmaps.clear();
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                fd.close();
            }
        } catch (IOException e) {
            // already closed
        }
        renderer = null;
        fd = null;
        if (file != null) {
            file.delete();
            file = null;
        }
    }
}
