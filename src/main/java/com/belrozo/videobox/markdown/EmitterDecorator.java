/*
 * Appends a markdown segment to a builder and spans it from the old end to the new end; each
 * public method chooses the span. The overloads that take a start offset instead style text
 * already written, from that offset to the end. Link methods refuse a null or empty target before
 * writing, so no text is ever appended without its span. The boolean tells the caller whether the
 * builder grew or was styled.
 */
package com.belrozo.videobox.markdown;

import android.graphics.Typeface;
import android.text.Annotation;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import us.zoom.proguard.MarkdownImageCallback;

/**
 * Writes a piece of a chat message's markdown (segment) at the end of the text being built, styled as
 * the markdown says: bold, italic, strikethrough, code, quote, or a link (web page, e-mail, phone number,
 * a contact's profile or mention, kept as the contact's chat id in a "jid" annotation). Images are not
 * fetched: an image shows as its link. Each answers whether it wrote anything.
 */
public final class EmitterDecorator {
    private EmitterDecorator() {
    }

    /**
     * Records the builder's length, appends, then spans exactly the appended range. Example:
     * builder "ab" plus segment "cd" puts every span on 2..4. A null builder, or a null or empty
     * segment, writes nothing and returns false. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
     * later outside the span.
     */
    private static boolean emit(SpannableStringBuilder builder, SpannableStringBuilder segment, Object... spans) {
        if (builder == null || segment == null || segment.length() == 0) {
            return false;
        }
        int start = builder.length();
        builder.append(segment);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return true;
    }

    /**
     * The start must fall inside the text, so a start equal to the length (nothing after it)
     * returns false. Example: in "x `y`" (length 5), start 2 spans 2..5.
     */
    private static boolean styleToEnd(int start, SpannableStringBuilder builder, Object span) {
        if (builder == null || start < 0 || start >= builder.length()) {
            return false;
        }
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    public static boolean emitterBold(SpannableStringBuilder builder, SpannableStringBuilder segment) {
        return emit(builder, segment, new StyleSpan(Typeface.BOLD));
    }

    public static boolean emitterItalic(SpannableStringBuilder builder, SpannableStringBuilder segment) {
        return emit(builder, segment, new StyleSpan(Typeface.ITALIC));
    }

    public static boolean emitterStrikethrough(SpannableStringBuilder builder, SpannableStringBuilder segment) {
        return emit(builder, segment, new StrikethroughSpan());
    }

    public static boolean emitterMonospace(SpannableStringBuilder builder, SpannableStringBuilder segment) {
        // "monospace" is the platform's generic font family name, which TypefaceSpan understands.
        return emit(builder, segment, new TypefaceSpan("monospace"));
    }

    /** Code from start to the end of what is written. */
    public static boolean emitterMonospace(int start, SpannableStringBuilder builder) {
        return styleToEnd(start, builder, new TypefaceSpan("monospace"));
    }

    public static boolean emitterQuotes(SpannableStringBuilder builder, SpannableStringBuilder segment) {
        return emit(builder, segment, new QuoteSpan());
    }

    /** A quote from start to the end of what is written. */
    public static boolean emitterQuotes(int start, SpannableStringBuilder builder) {
        return styleToEnd(start, builder, new QuoteSpan());
    }

    public static boolean emitterHyperLink(SpannableStringBuilder builder, SpannableStringBuilder segment, String url) {
        // The check short-circuits: with an empty URL, emit never runs and the segment is not
        // written at all.
        return url != null && !url.isEmpty() && emit(builder, segment, new URLSpan(url));
    }

    public static boolean emitterMailto(SpannableStringBuilder builder, SpannableStringBuilder segment, String email) {
        // The mailto: prefix makes the link open a mail app: "a@b" becomes "mailto:a@b".
        return email != null && !email.isEmpty() && emit(builder, segment, new URLSpan("mailto:" + email));
    }

    public static boolean emitterSipcall(SpannableStringBuilder builder, SpannableStringBuilder segment, String number) {
        // The tel: prefix makes a tap dial the number; the number itself is not normalized.
        return number != null && !number.isEmpty() && emit(builder, segment, new URLSpan("tel:" + number));
    }

    public static boolean emitterProfileLink(SpannableStringBuilder builder, SpannableStringBuilder segment, String jid) {
        // An Annotation keyed "jid" carries the contact id for any code that reads the spans
        // later, and bold makes it visible; both spans cover the same range.
        return jid != null && !jid.isEmpty() && emit(builder, segment, new Annotation("jid", jid),
                new StyleSpan(Typeface.BOLD));
    }

    public static boolean emitterMentionLink(SpannableStringBuilder builder, SpannableStringBuilder segment, String jid) {
        // Mentions are written, and carry the id, exactly like profile links.
        return emitterProfileLink(builder, segment, jid);
    }

    /** An image in the text: written as its link (the segment, or the URL when it has no text). */
    public static boolean emitterImage(SpannableStringBuilder builder, SpannableStringBuilder segment,
            TextView textView, String url, MarkdownImageCallback callback) {
        // Without a URL nothing is written, even when the segment has text.
        if (url == null || url.isEmpty()) {
            return false;
        }
        // A null or empty segment falls back to the URL text, so the link is still visible and
        // tappable.
        SpannableStringBuilder text = segment == null || segment.length() == 0
                ? new SpannableStringBuilder(url) : segment;
        boolean written = emit(builder, text, new URLSpan(url));
        // The callback hears only about images that were written; textView is never read.
        if (written && callback != null) {
            callback.onImageShown(url);
        }
        return written;
    }

    public static boolean emitterLargeImage(SpannableStringBuilder builder, SpannableStringBuilder segment,
            TextView textView, String url, MarkdownImageCallback callback) {
        // Large images are written the same way as small ones.
        return emitterImage(builder, segment, textView, url, callback);
    }
}
