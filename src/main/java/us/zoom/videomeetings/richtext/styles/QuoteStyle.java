/*
 * Paragraph style that widens the selection to whole paragraphs and drops their quote spans; when
 * on, it gives each paragraph its own quote span.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.QuoteSpan;

/**
 * Quote: each selected paragraph is marked as quoted.
 */
public class QuoteStyle extends TextStyle<QuoteSpan> {

    public QuoteStyle(Context context, EditText editText, ImageView iconView) {
        super(context, editText, iconView);
    }

    @Override
    protected void apply(Editable text, int start, int end, boolean on) {
        int from = paragraphStart(text, start);
        int to = paragraphEnd(text, end);
        for (QuoteSpan span : text.getSpans(from, to, QuoteSpan.class)) {
            text.removeSpan(span);
        }
        if (!on) {
            return;
        }
        int p = from;
        while (p <= to) {
            int pEnd = paragraphEnd(text, p);
            // Inclusive at both ends, so text typed at either edge of the paragraph stays quoted,
            // empty paragraphs included.
            text.setSpan(new QuoteSpan(), p, pEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            p = pEnd + 1;
        }
    }
}
