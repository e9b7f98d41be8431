// Stand-in for android-pdf-viewer's OnLoadCompleteListener (not served by any registry): told the
// page count once PDFView has opened the document.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
