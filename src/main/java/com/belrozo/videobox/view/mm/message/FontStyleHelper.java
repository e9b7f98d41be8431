/*
 * Builds the FontStyle that goes out with a chat message. Items passed in are copied first, then
 * one item is added for each recognised span in the text. Spans are read with their start and end
 * positions, in the order getSpans returns them. Spans that typeOf does not recognise are dropped.
 */
package com.belrozo.videobox.view.mm.message;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.belrozo.videobox.ptapp.ChatProtos;

import java.util.List;

/**
 * The styles of a message being sent, as the chat sends them: one item (type, start, end) for each styled
 * run of the text (type 1 bold, 2 italic, 4 strikethrough, 8 code), after the items already given
 * (files or pictures placed in the text).
 */
public final class FontStyleHelper {
    public static final long TYPE_BOLD = 1;
    public static final long TYPE_ITALIC = 2;
    public static final long TYPE_STRIKETHROUGH = 4;
    public static final long TYPE_MONOSPACE = 8;

    private FontStyleHelper() {
    }

    public static ChatProtos.FontStyle buildFromCharSequence(CharSequence text, List<ChatProtos.FontStyleItem> styleItems) {
        ChatProtos.FontStyle.Builder builder = ChatProtos.FontStyle.newBuilder();
        // A null list is allowed and adds nothing, so the result holds only the span items.
        if (styleItems != null) {
            for (ChatProtos.FontStyleItem item : styleItems) {
                builder.addItem(item);
            }
        }
        // Plain strings carry no spans and produce no style items of their own.
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            // Asking for Object.class returns every span, including ones typeOf rejects, for
            // example a bold span over "there" in "Hi there" at positions 3 to 8 gives an item of
            // type 1 from 3 to 8.
            for (Object span : spanned.getSpans(0, spanned.length(), Object.class)) {
                long type = typeOf(span);
                if (type != 0) {
                    builder.addItem(ChatProtos.FontStyleItem.newBuilder().setType(type)
                            .setStartpos(spanned.getSpanStart(span)).setEndpos(spanned.getSpanEnd(span)).build());
                }
            }
        }
        return builder.build();
    }

    private static long typeOf(Object span) {
        if (span instanceof StyleSpan) {
            int style = ((StyleSpan) span).getStyle();
            // Only plain bold and plain italic map to a type; a bold-italic StyleSpan returns 0
            // and is left out.
            return style == Typeface.BOLD ? TYPE_BOLD : style == Typeface.ITALIC ? TYPE_ITALIC : 0;
        }
        if (span instanceof StrikethroughSpan) {
            return TYPE_STRIKETHROUGH;
        }
        // Only the "monospace" family counts as code; other TypefaceSpan families return 0 and are
        // dropped.
        if (span instanceof TypefaceSpan && "monospace".equals(((TypefaceSpan) span).getFamily())) {
            return TYPE_MONOSPACE;
        }
        return 0;
    }
}
