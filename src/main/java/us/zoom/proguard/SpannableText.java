/*
 * A SpannableString, with fixed text and changeable spans, that styles a substring found by its
 * text.
 */
package us.zoom.proguard;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

/** A text whose part can be styled by naming it. */
public class SpannableText extends SpannableString {
    public SpannableText(CharSequence source) {
        super(source);
    }

    /** Sets the styles on the first place the part stands in the text; none when it does not. */
    public void setSpans(String part, CharacterStyle[] styles) {
        // Each style is set as its own span over the same range. For example, part "link" in "open
        // link" spans 5 to 9.
        int start = toString().indexOf(part);
        if (start < 0) {
            return;
        }
        for (CharacterStyle style : styles) {
            setSpan(style, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
