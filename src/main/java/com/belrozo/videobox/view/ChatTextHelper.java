/*
 * A single stateless static helper that cleans chat text for display.
 */
package com.belrozo.videobox.view;

import androidx.annotation.Nullable;

/**
 * The text of an in-meeting chat message as it is shown or read out: trimmed, and on one line unless the
 * caller keeps its line breaks.
 */
public class ChatTextHelper {

    private ChatTextHelper() {
    }

    /** The message's text for display; "" for none. Without multiline its line breaks and runs of blanks are one space. */
    public static String getDisplayText(@Nullable String content, boolean multiline) {
        if (content == null) {
            return "";
        }
        String text = content.trim();
        // For example, "  hi\n\n  there " trims to "hi\n\n  there". That is kept as it is with
        // multiline, and becomes "hi there" without it.
        return multiline ? text : text.replaceAll("\\s+", " ");
    }
}
