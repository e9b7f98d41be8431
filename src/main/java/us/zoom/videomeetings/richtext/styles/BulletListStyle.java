/*
 * Paragraph style that widens the selection to whole paragraphs and removes their bullet spans;
 * when on, it gives each paragraph its own bullet span with an 8 dp gap.
 */
package us.zoom.videomeetings.richtext.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.ImageView;

import us.zoom.proguard.BulletSpan;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;

/**
 * Bulleted list: each selected paragraph gets a bullet.
 */
public class BulletListStyle extends TextStyle<BulletSpan> {

    public BulletListStyle(Context context, EditText editText, ImageView iconView) {
        super(context, editText, iconView);
    }

    @Override
    protected void apply(Editable text, int start, int end, boolean on) {
        int gap = ZMRichTextUtil.a(context, 8);
        int from = paragraphStart(text, start);
        int to = paragraphEnd(text, end);
        for (BulletSpan span : text.getSpans(from, to, BulletSpan.class)) {
            text.removeSpan(span);
        }
        if (!on) {
            return;
        }
        int p = from;
        // Example: "ab\ncd" selected 1..4 gives from 0 and to 5, so spans go on 0..2 and 3..5,
        // with p skipping each newline. An empty paragraph still gets a zero-length span, which
        // text typed into it joins.
        while (p <= to) {
            int pEnd = paragraphEnd(text, p);
            text.setSpan(new BulletSpan(gap), p, pEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            p = pEnd + 1;
        }
    }
}
