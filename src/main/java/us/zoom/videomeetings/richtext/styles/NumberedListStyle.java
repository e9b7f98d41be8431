/*
 * Paragraph style that widens the selection to whole paragraphs and drops their numbered spans;
 * when on, it numbers each paragraph with a 24 dp margin.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.NumberedSpan;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;

/**
 * Numbered list: the selected paragraphs are numbered 1, 2, 3... in order.
 */
public class NumberedListStyle extends TextStyle<NumberedSpan> {

    public NumberedListStyle(Context context, EditText editText, ImageView iconView) {
        super(context, editText, iconView);
    }

    @Override
    protected void apply(Editable text, int start, int end, boolean on) {
        int from = paragraphStart(text, start);
        int to = paragraphEnd(text, end);
        for (NumberedSpan span : text.getSpans(from, to, NumberedSpan.class)) {
            text.removeSpan(span);
        }
        if (!on) {
            return;
        }
        int margin = ZMRichTextUtil.a(context, 24);
        int number = 1;
        int p = from;
        // Counting always starts at 1 at the first selected paragraph, whatever numbered
        // paragraphs lie above; "a\nb\nc" selected whole gets 1 on 0..1, 2 on 2..3 and 3 on 4..5.
        while (p <= to) {
            int pEnd = paragraphEnd(text, p);
            text.setSpan(new NumberedSpan(number++, margin), p, pEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            p = pEnd + 1;
        }
    }
}
