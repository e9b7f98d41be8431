package com.belrozo.annotate;

import com.belrozo.annotate.render.AnnotateTextData;

/**
 * Stand-in for the annotation engine's window of the whiteboard (no native engine here): keeps the
 * last text box or note the editor handed it; there is no engine to draw it, nor a selection to
 * cancel.
 */
public class AnnoWindow {
    private AnnotateTextData lastText;

    public void editTextDidEndEditing(short[] text, AnnotateTextData data) {
        lastText = data;
    }

    public void updateNoteAndText(AnnotateTextData data) {
        lastText = data;
    }

    public void cancelSelect() {
    }
}
