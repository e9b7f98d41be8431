/*
 * A SpannableStringBuilder that finds a substring by its text and lays several styles over that
 * range.
 */
package us.zoom.proguard;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

/** A text whose given part gets styles (bold, colour, a link). */
public class SpanTextBuilder extends SpannableStringBuilder {
    public SpanTextBuilder(CharSequence text) {
        super(text);
    }

    /** Applies the styles to the first place the part stands in the text. */
    public void applySpans(String part, CharacterStyle[] styles) {
        // indexOf finds only the first occurrence, so later repeats stay unstyled. In "a b a",
        // styling "a" covers index 0 to 1 only.
        int start = toString().indexOf(part);
        if (start < 0) {
            return;
        }
        for (CharacterStyle style : styles) {
            setSpan(style, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
