/*
 * Adds only the accessor b(), which returns the style given to the constructor, unchanged, through
 * StyleSpan.getStyle().
 */
package us.zoom.proguard;

import android.text.style.StyleSpan;

/**
 * Bold and italic of rich text: b() is the format type, 1 bold, 2 italic, 3 bold and italic
 * (the Typeface style values).
 */
public class FormatSpan extends StyleSpan {

    public FormatSpan(int type) {
        super(type);
    }

    public int b() {
        return getStyle();
    }
}
