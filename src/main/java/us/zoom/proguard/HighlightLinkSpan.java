/*
 * A URLSpan that also carries the text it is drawn over. getUrl returns the same link as the
 * framework's getURL.
 */
package us.zoom.proguard;

import android.text.style.URLSpan;

/** A link shown under other text (the text it is highlighted on), e.g. a mail's linked words. */
public class HighlightLinkSpan extends URLSpan {
    /**
     * Kept only for reading back. It plays no part in how the span opens the link.
     */
    private final String highlightText;

    public HighlightLinkSpan(String url, String highlightText) {
        super(url);
        this.highlightText = highlightText;
    }

    public String getUrl() {
        return getURL();
    }

    public String getHighlightText() {
        return highlightText;
    }
}
