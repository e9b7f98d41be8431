/*
 * Builds a display name for the device from Build's maker and model, without repeating the maker
 * when the model already starts with it.
 */
package us.zoom.libtools.utils;

import android.os.Build;

/** The device's name as the user's default name in meetings: its model, after its maker unless it names it. */
public class DeviceNameUtils {
    public static String getDeviceName() {
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        // The comparison ignores case: maker "abc" with model "ABC X1" gives "ABC X1" alone.
        if (maker.isEmpty() || model.toLowerCase().startsWith(maker.toLowerCase())) {
            return model;
        }
        // Only the first letter of the maker is upper-cased: maker "abc" with model "X1" gives
        // "Abc X1".
        return Character.toUpperCase(maker.charAt(0)) + maker.substring(1) + " " + model;
    }

    /** The name older versions gave: the model alone. */
    public static String getLegacyDeviceName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
