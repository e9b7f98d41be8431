/*
 * Computes the margins afresh from the current screen width on each call, so a rotation or resize
 * takes effect on the next call.
 */
package us.zoom.proguard;

import android.content.Context;

import us.zoom.libtools.utils.UIUtils;

/**
 * Where a side dialog sits on a large screen: docked to the left edge, half the screen wide; in a
 * compact window it keeps an inset from the edge and gives that inset up from its width.
 */
public class DialogMetricsProvider {
    private static final float INSET_DP = 16f;

    public static UIUtils.Margins getMargins(Context context, boolean isCompact) {
        int fullWidth = UIUtils.getScreenWidth(context);
        int inset = UIUtils.dip2px(context, INSET_DP);
        // Takes the integer half of the width and subtracts the inset when compact. On a 1080 px
        // screen at density 3 the inset is 48 px, so the width is 540 - 48 = 492 when compact and
        // 540 otherwise.
        int width = fullWidth / 2 - (isCompact ? inset : 0);
        // Passes zero, the inset, the computed width, the full width and two zeros, in the order
        // the Margins constructor takes them.
        return new UIUtils.Margins(0, inset, width, fullWidth, 0, 0);
    }
}
