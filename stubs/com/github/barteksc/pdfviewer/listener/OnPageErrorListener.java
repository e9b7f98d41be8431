// Stand-in for android-pdf-viewer's OnPageErrorListener (not served by any registry): told when
// PDFView cannot read or render one page.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
