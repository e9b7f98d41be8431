/*
 * Static helpers of the rich-text styles: dp to pixels, and syncing a style's icon state, with
 * null styles ignored.
 */
package us.zoom.videomeetings.richtext;

import android.content.Context;

import us.zoom.videomeetings.richtext.styles.TextStyle;

/**
 * Helpers of the rich-text toolbar: dp to pixels, and showing a style's state on its icon.
 */
public class ZMRichTextUtil {

    /** dp converted to pixels for the context's screen. */
    public static int a(Context context, int dp) {
        // Rounded to the nearest pixel: 32 dp at density 2.75 gives 88, and 8 dp at 1.5 gives 12.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Shows whether the text under the selection has the style. */
    public static void a(TextStyle<?> style, boolean active) {
        if (style != null) {
            style.setChecked(active);
        }
    }

    /** Same, and the style can't be used on quoted text. */
    public static void a(TextStyle<?> style, boolean active, boolean isQuote) {
        if (style != null) {
            style.setChecked(active);
            // Quoted text disables the icon; leaving a quote enables it again.
            style.setEnabled(!isQuote);
        }
    }
}
