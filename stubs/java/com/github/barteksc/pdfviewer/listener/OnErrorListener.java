// Stand-in for android-pdf-viewer's OnErrorListener (com.github.barteksc), which no registry here serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
