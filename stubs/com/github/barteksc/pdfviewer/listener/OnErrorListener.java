// Stand-in for android-pdf-viewer's OnErrorListener (not served by any registry): told when PDFView
// cannot open the document.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
