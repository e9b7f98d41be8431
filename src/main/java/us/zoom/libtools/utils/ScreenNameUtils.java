/*
 * Supplies a fallback screen name from the device model, or "Android" when the model is empty.
 */
package us.zoom.libtools.utils;

import android.os.Build;

/** Screen names in meetings. */
public class ScreenNameUtils {
    /** The name used when the user gave none: the device's model. */
    public static String getDefaultName() {
        return StringUtils.isEmptyOrNull(Build.MODEL) ? "Android" : Build.MODEL;
    }
}
