/*
 * Collects a text box's properties through setters, then exposes the text as UTF-16 units plus a
 * one-line dump of every field. No setter checks its input. Every number keeps whatever unit and
 * range the caller passes in, and fields that are never set stay 0 or false. getTextShortArr is
 * the only conversion; it does not read textLength, so that value is whatever the caller set.
 */
package com.belrozo.annotate.render;

import androidx.annotation.NonNull;

/**
 * A text box or sticky note as its editor leaves it, handed to the whiteboard engine: the text,
 * the box (position, size, padding), how the text measures in it, and its style and colours.
 */
public class AnnotateTextData {
    private String text;
    private int padding;
    private int posX;
    private int posY;
    private int width;
    private int height;
    private int textWidth;
    private int textHeight;
    private int textAlignment;
    private int fontSize;
    /**
     * Stored separately from text. Nothing here keeps it equal to text.length().
     */
    private int textLength;
    private int textColor;
    private int lineCount;
    private boolean bold;
    private boolean italic;
    private boolean underLine;
    private int bgColor;

    public void setText(String text) {
        this.text = text;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTextWidth(int textWidth) {
        this.textWidth = textWidth;
    }

    public void setTextHeight(int textHeight) {
        this.textHeight = textHeight;
    }

    public void setTextAlignment(int textAlignment) {
        this.textAlignment = textAlignment;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setTextLength(int textLength) {
        this.textLength = textLength;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /** The text as the UTF-16 units the engine takes. */
    public short[] getTextShortArr() {
        // A null text becomes an empty array rather than failing.
        String value = text == null ? "" : text;
        short[] units = new short[value.length()];
        for (int i = 0; i < units.length; i++) {
            units[i] = (short) value.charAt(i);
        }
        return units;
    }

    @NonNull
    @Override
    public String toString() {
        // Includes the full text, so the dump grows with the text's length.
        return "AnnotateTextData{text=" + text
                + ", padding=" + padding
                + ", posX=" + posX
                + ", posY=" + posY
                + ", width=" + width
                + ", height=" + height
                + ", textWidth=" + textWidth
                + ", textHeight=" + textHeight
                + ", textAlignment=" + textAlignment
                + ", fontSize=" + fontSize
                + ", textLength=" + textLength
                + ", textColor=" + textColor
                + ", lineCount=" + lineCount
                + ", bold=" + bold
                + ", italic=" + italic
                + ", underLine=" + underLine
                + ", bgColor=" + bgColor + "}";
    }
}
