package com.belrozo.annotate.event;

/**
 * A sticky note's contextual menu to show: the note's bounds, background colour, font size, alignment, style flags and text.
 */
public class NoteEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int bgColor;
    public final int fontSize;
    public final int textAlignment;
    public final boolean bold;
    public final boolean italic;
    public final boolean underLine;
    public final String text;

    public NoteEvent(float left, float top, float right, float bottom, int bgColor, int fontSize, int textAlignment, boolean bold, boolean italic, boolean underLine, String text) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.bgColor = bgColor;
        this.fontSize = fontSize;
        this.textAlignment = textAlignment;
        this.bold = bold;
        this.italic = italic;
        this.underLine = underLine;
        this.text = text;
    }
}
