/*
 * Reserves a fixed leading margin on every line of the spanned paragraph. It draws the number
 * followed by a dot at the margin's x position on the baseline of the paragraph's first line. For
 * example, number 3 draws "3.".
 */
package us.zoom.proguard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Numbered-list paragraph of rich text: its number and a dot are drawn in the leading margin.
 */
public class NumberedSpan implements LeadingMarginSpan {
    private final int number;
    private final int margin;

    public NumberedSpan(int number, int margin) {
        this.number = number;
        this.margin = margin;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The same margin applies to first and following lines, so wrapped lines stay aligned
        // under the first line's text.
        return margin;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // The number is drawn only on the first line of the paragraph where this span starts; a
        // span covering several paragraphs numbers just the first one, and text that is not
        // Spanned gets no number.
        if (first && text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
            c.drawText(number + ".", x, baseline, p);
        }
    }
}
