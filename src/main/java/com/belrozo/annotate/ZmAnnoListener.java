/*
 * A single callback, with done true when the export succeeded and false when it failed.
 */
package com.belrozo.annotate;

/**
 * Told by the whiteboard when the export of a page is done (or failed).
 */
public interface ZmAnnoListener {
    void onExportSingleDone(boolean done);
}
