/*
 * Scans a TextView's text with Patterns.WEB_URL and wraps each match not already covered by a
 * URLSpan in a new URLSpan. Only when something was added does it write the text back and install
 * LinkMovementMethod, so taps open the links.
 */
package com.belrozo.videobox.util;

import android.text.SpannableString;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Makes the web addresses of a text view's text links, keeping the links it already holds (a web address inside
 * one is left as it is) and the view's own link handling.
 */
public class ZMWebLinkFilter {
    public static void filter(TextView textView) {
        if (textView == null || textView.getText() == null || textView.getText().length() == 0) {
            return;
        }
        CharSequence text = textView.getText();
        // Spannable text is edited in place; other text is copied into a SpannableString, which
        // then has to be set back on the view.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        boolean added = false;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Any overlap with an existing URLSpan skips the match, so calling filter again adds
            // no duplicate spans.
            if (spannable.getSpans(start, end, URLSpan.class).length > 0) {
                continue;
            }
            String url = matcher.group();
            if (!url.contains("://")) {
                // Only the span's target gets the scheme; the visible text keeps what was typed.
                url = "https://" + url;
            }
            spannable.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            added = true;
        }
        if (added) {
            if (spannable != text) {
                textView.setText(spannable);
            }
            if (!(textView.getMovementMethod() instanceof LinkMovementMethod)) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
