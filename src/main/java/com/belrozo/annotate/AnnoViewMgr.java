/*
 * Keeps only the input view, never the content view, and lets the edit mode decide whether touches
 * reach it. The constructor starts it in edit mode, onAnnoStop turns it off, and the two capture
 * callbacks do nothing.
 */
package com.belrozo.annotate;

/**
 * The whiteboard's views on screen, as the engine drives them: the input view that takes the user's touches
 * (only in edit mode, while annotation runs) and the content view that shows the pages.
 */
public class AnnoViewMgr {
    private final AnnoInputView inputView;

    public AnnoViewMgr(AnnoInputView inputView, AnnoContentView contentView) {
        // the content view shows what the renderer draws; the renderer here is a stand-in that draws nothing
        this.inputView = inputView;
        setEditModel(true, false);
    }

    public void onStartCapture() {
    }

    public void onStopCapture() {
    }

    /** In edit mode the input view passes the touches on to the engine. */
    public void setEditModel(boolean edit, boolean readOnly) {
        if (inputView != null) {
            // Input is on only when editing and not read-only: (true, false) enables it, while
            // (true, true) or (false, any) disables it. A null view is skipped.
            inputView.setEnabled(edit && !readOnly);
        }
    }

    /** Annotation ends: touches go nowhere any more. */
    public void onAnnoStop() {
        setEditModel(false, false);
    }
}
