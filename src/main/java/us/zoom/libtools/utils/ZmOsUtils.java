package us.zoom.libtools.utils;

import android.os.Build;

/**
 * Android version checks against Build.VERSION.SDK_INT.
 */
public class ZmOsUtils {

    public static boolean isAtLeastICS_MR1() {
        return Build.VERSION.SDK_INT >= 15;
    }

    public static boolean isAtLeastJB() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isAtLeastL() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isAtLeastM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static boolean isAtLeast13() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
