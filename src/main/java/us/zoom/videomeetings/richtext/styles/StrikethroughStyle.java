/*
 * Character style: clears strikethrough over the selection while keeping the parts outside it, and
 * when on, strikes the selection as one span.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.StrikethroughSpan;

/**
 * Strikethrough.
 */
public class StrikethroughStyle extends TextStyle<StrikethroughSpan> {

    public StrikethroughStyle(Context context, EditText editText, ImageView iconView) {
        super(context, editText, iconView);
    }

    @Override
    protected void apply(Editable text, int start, int end, boolean on) {
        clearSpans(text, start, end, StrikethroughSpan.class, span -> new StrikethroughSpan());
        // An empty selection adds nothing; only the icon state changes.
        if (on && start < end) {
            // Text typed right after the end is struck too; text typed before the start is not.
            text.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }
}
