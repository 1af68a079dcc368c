// Stand-in for the device's native PDF library (pdfium behind android.graphics.pdf.PdfProcessor, which
// PdfRenderer uses), which is not here: Apache PDFBox opens the document, measures and renders its pages.
package com.zaldefen.standin;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfProcessor;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@Implements(value = PdfProcessor.class, minSdk = 35)
public class ShadowPdfProcessor {
    private PDDocument document;

    /** Reads the whole file (the descriptor stays open, as its owner closes it). */
    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        ensurePdfDestroyed();
        InputStream in = new FileInputStream(input.getFileDescriptor());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        try {
            document = PDDocument.load(bytes.toByteArray(), params == null || params.getPassword() == null ? "" : params.getPassword());
        } catch (InvalidPasswordException e) {
            throw new SecurityException("Password required or incorrect password.");
        } catch (IOException e) {
            throw new IOException("Unable to load the document!");
        }
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected int getPageWidth(int page) {
        return (int) box(page).getWidth();
    }

    @Implementation
    protected int getPageHeight(int page) {
        return (int) box(page).getHeight();
    }

    private PDRectangle box(int page) {
        return document.getPage(page).getCropBox();
    }

    /** Draws the page over the bitmap's content, scaled to the whole bitmap (clip and transform as null). */
    @Implementation
    protected void renderPage(int page, Bitmap output, Rect clip, Matrix transform, RenderParams params, boolean forms) {
        // The clip, the transform, the render mode in params and the forms flag are all ignored
        // here, whereas PdfRenderer.Page.render draws only inside a non-null clip, maps the page
        // through a non-null matrix and follows the requested render mode.
        int w = output.getWidth(), h = output.getHeight();
        BufferedImage drawn = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = drawn.createGraphics();
        g.setBackground(new Color(0, 0, 0, 0));
        try {
            new PDFRenderer(document).renderPageToGraphics(page, g, w / box(page).getWidth(), h / box(page).getHeight());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int[] pixels = new int[w * h];
        output.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        image.createGraphics().drawImage(drawn, 0, 0, null);
        image.getRGB(0, 0, w, h, pixels, 0, w);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    @Implementation
    protected void retainPage(int page) {
    }

    @Implementation
    protected void releasePage(int page) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                // nothing left to release
            }
            document = null;
        }
    }
}
