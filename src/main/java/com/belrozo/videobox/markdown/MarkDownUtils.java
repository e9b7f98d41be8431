/*
 * Finds markdown with one multiline regular expression, and marks the matching templates so that
 * later rendering styles them.
 */
package com.belrozo.videobox.markdown;

import com.belrozo.videobox.tempbean.MessageTemplateBean;

import java.util.List;
import java.util.regex.Pattern;

/** Chat markdown: which texts use it (bold, italic, strikethrough, code, quotes, links). */
public final class MarkDownUtils {
    /**
     * The alternatives are **bold**, *italic* or _italic_, ~strike~, `code`, a line starting with
     * ">" and whitespace, and [text](url). A marker followed by whitespace, such as "* item", does
     * not match. MULTILINE lets ^ match after every line break, so a quote on any line counts.
     */
    private static final Pattern MARKDOWN = Pattern.compile(
            "\\*\\*[^*]+\\*\\*|\\*[^*\\s][^*]*\\*|_[^_\\s][^_]*_|~[^~\\s][^~]*~|`[^`]+`|^>\\s|\\[[^\\]]+\\]\\([^)]+\\)",
            Pattern.MULTILINE);

    private MarkDownUtils() {
    }

    public static boolean hasMarkDown(CharSequence text) {
        // find, not matches: one markdown piece anywhere is enough; null text gives false.
        return text != null && MARKDOWN.matcher(text).find();
    }

    /** Labels each template message whose text uses markdown as markdown, so that it is shown styled. */
    public static void addMarkDownLabel(List<MessageTemplateBean> items) {
        if (items == null) {
            return;
        }
        for (MessageTemplateBean item : items) {
            if (item != null && hasMarkDown(item.getText())) {
                // Only ever sets true, so an item already labelled keeps its label even when its
                // text no longer matches.
                item.setMarkDown(true);
            }
        }
    }
}
