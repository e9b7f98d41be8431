/*
 * Appends text and lays spans over just the appended range, so earlier pieces keep their own
 * spans.
 */
package us.zoom.proguard;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/** Builds a text piece by piece, each piece carrying its own spans. */
public class SpannedTextBuilder extends SpannableStringBuilder {

    /** Appends text with the given spans over it. */
    public SpannedTextBuilder append(CharSequence text, Object... spans) {
        // start is read before appending. With 4 chars already present and "abc" appended, the
        // spans cover 4 to 7.
        int start = length();
        append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
