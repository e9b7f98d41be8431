/*
 * Rounds a dimension already in pixels to the nearest whole pixel without using the context, so
 * 12.5f becomes 13.
 */
package us.zoom.libtools.utils;

import android.content.Context;

public class DisplayUtils {
    /** A dimension (already in pixels, as Resources.getDimension gives it) as whole pixels. */
    public static int toPixels(Context context, float dimension) {
        return Math.round(dimension);
    }
}
