package us.zoom.libtools.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * A utility class for handling html code links.
 */
public class HtmlLinkUtils {

    /**
     * Interface used to set link click callback
     *
     */
    public interface OnLinkClickListener {

        /**
         * called when a link is clicked
         * @param widget the view
         * @param url  the clicked url
         * @param text the clicked text
         */
        void onLinkClick(View widget, String url, String text);
    }

    /**
     * Convert the  HTML-formatted string to CharSequence
     *
     * @param context context instance
     * @param html the String
     * @param listener the listener of link clicked
     * @param colorRes the color of link
     * @return the text with clickable link spans
     */
    public static CharSequence htmlWithLinks(final Context context, String html,
            final OnLinkClickListener listener,
            final int colorRes) {
        return htmlWithLinks(context, html, listener, colorRes, false);
    }

    /**
     * Convert the  HTML-formatted string to CharSequence
     *
     * @param context context instance
     * @param html the String
     * @param listener the listener of link clicked
     * @param colorRes the color of link
     * @param removeEmptyURLSpan whether to remove the span of empty url
     * @return the text with clickable link spans
     */
    public static SpannableStringBuilder htmlWithLinks(final Context context, String html,
            final OnLinkClickListener listener,
            final int colorRes, boolean removeEmptyURLSpan) {
        // Html.fromHtml parses the markup into styled text, and any anchor tags come back as
        // URLSpan objects.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        if (sequence instanceof Spannable) {
            // The URL spans are collected from the parsed sequence before the builder's spans are
            // cleared. The builder is then rebuilt so that only the custom link spans and their
            // typeface remain, and all other parsed styling is dropped.
            URLSpan[] urls = ((Spannable) sequence).getSpans(0, sequence.length(), URLSpan.class);
            strBuilder.clearSpans();
            for (final URLSpan span : urls) {
                int start = ((Spannable) sequence).getSpanStart(span);
                int end = ((Spannable) sequence).getSpanEnd(span);
                // The first span whose range is no longer attached ends the loop, so any later
                // links are left unstyled.
                if (start != -1 && end != -1 && start <= end) {
                    // When requested, links with an empty or null URL stay as plain, non-clickable
                    // text.
                    if (removeEmptyURLSpan && StringUtils.isEmptyOrNull(span.getURL())) {
                        continue;
                    }
                    LinkSpan lspan = new LinkSpan(span.getURL(),
                            strBuilder.subSequence(start, end).toString()) {
                        @Override
                        public void onClick(View widget) {
                            if (listener != null) {
                                listener.onLinkClick(widget, getUrl(), getText());
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Without a context the link falls back to a fixed blue
                            ds.setColor(context == null ? 0xFF0E72ED : context.getResources().getColor(colorRes));
                            ds.setUnderlineText(false);
                        }
                    };
                    strBuilder.setSpan(new TypefaceSpan("sans-serif-medium"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Exclusive-inclusive means text inserted right after the link is absorbed
                    // into the clickable range.
                    strBuilder.setSpan (lspan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    break;
                }
            }
        }
        return strBuilder;
    }

    /**
     * Subclasses supply onClick. The URL and text are plain holders that callers may change after
     * the span is created.
     */
    public abstract static class LinkSpan extends ClickableSpan {
        private String url;
        private String text;

        LinkSpan(String url, String text) {
            this.url = url;
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
