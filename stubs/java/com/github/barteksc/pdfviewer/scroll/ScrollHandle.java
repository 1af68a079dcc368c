// Stand-in for android-pdf-viewer's ScrollHandle (com.github.barteksc), which no registry here serves.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
    /** position: 0 at the start of the document, 1 at its end. */
    void setScroll(float position);

    /** pageNum counts from 1. */
    void setPageNum(int pageNum);
}
