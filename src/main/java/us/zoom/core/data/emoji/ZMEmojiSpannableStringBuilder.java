/*
 * Adds only a constructor to SpannableStringBuilder, which starts the builder with a copy of the
 * given text.
 */
package us.zoom.core.data.emoji;

import android.text.SpannableStringBuilder;

/** Chat text in which emoji characters are replaced by emoji images. */
public class ZMEmojiSpannableStringBuilder extends SpannableStringBuilder {
    public ZMEmojiSpannableStringBuilder(CharSequence text) {
        super(text);
    }
}
