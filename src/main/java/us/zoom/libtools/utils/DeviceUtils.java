/*
 * Answers form-factor questions from the given context's current resource configuration; a null
 * context answers false to all three.
 */
package us.zoom.libtools.utils;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

/**
 * Device form checks from the context's configuration: tablet (smallest width of 600 dp or more),
 * large screen (screen layout size large or extra large), landscape orientation.
 */
public class DeviceUtils {
    private static final int TABLET_MIN_WIDTH_DP = 600;

    public static boolean isTablet(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // The smallest width does not change with rotation, so a tablet counts as a tablet in both
        // orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isLargeScreen(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // The mask keeps only the size bits; sizes run small, normal, large, xlarge, so the
        // comparison accepts the last two.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLandscapeMode(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
