/*
 * Passes bgColor to TextEvent as its textColor and also keeps it as bgColor, so both fields always
 * hold the same value.
 */
package com.belrozo.annotate.event;

/**
 * A sticky note's contextual menu to show: a TextEvent whose colour is the note's background.
 */
public class NoteEvent extends TextEvent {
    public final int bgColor;

    public NoteEvent(float left, float top, float right, float bottom, int bgColor, int fontSize, int textAlignment, boolean bold, boolean italic, boolean underLine, String text) {
        super(left, top, right, bottom, bgColor, fontSize, textAlignment, bold, italic, underLine, text);
        this.bgColor = bgColor;
    }
}
