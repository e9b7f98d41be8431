/*
 * An immutable holder of eleven values set by the constructor. NoteEvent extends it and passes its
 * background colour in as textColor. The fields are public and final, so readers take them
 * directly.
 */
package com.belrozo.annotate.event;

/**
 * A text box's (or, as a NoteEvent, a sticky note's) contextual menu to show: the bounds, colour (a text box's
 * text, a note's background), font size, alignment, style flags and text.
 */
public class TextEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int textColor;
    public final int fontSize;
    public final int textAlignment;
    /**
     * The three style flags are independent, so any mix of bold, italic and underline can be
     * stored.
     */
    public final boolean bold;
    public final boolean italic;
    public final boolean underLine;
    /**
     * Stored exactly as passed; the constructor makes no null check or copy.
     */
    public final String text;

    public TextEvent(float left, float top, float right, float bottom, int textColor, int fontSize, int textAlignment, boolean bold, boolean italic, boolean underLine, String text) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.textColor = textColor;
        this.fontSize = fontSize;
        this.textAlignment = textAlignment;
        this.bold = bold;
        this.italic = italic;
        this.underLine = underLine;
        this.text = text;
    }
}
