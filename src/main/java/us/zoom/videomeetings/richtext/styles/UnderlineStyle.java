/*
 * Sets or removes an underline span over a range of an editor's text, first clearing any underline
 * spans already in that range.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.UnderlineSpan2;

/**
 * Underline.
 */
public class UnderlineStyle extends TextStyle<UnderlineSpan2> {

    public UnderlineStyle(Context context, EditText editText, ImageView iconView) {
        super(context, editText, iconView);
    }

    @Override
    protected void apply(Editable text, int start, int end, boolean on) {
        clearSpans(text, start, end, UnderlineSpan2.class, span -> new UnderlineSpan2());
        // With on false, or with an empty range, the range is only cleared and no zero-length span
        // is added.
        if (on && start < end) {
            // EXCLUSIVE_INCLUSIVE makes text typed right after end take the underline, while text
            // inserted at start does not.
            text.setSpan(new UnderlineSpan2(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }
}
