/*
 * Compares the default locale's two-letter country code, read anew on each call; a locale with no
 * country gives false.
 */
package us.zoom.proguard;

import java.util.Locale;

/** Whether the device is in the region whose terms page differs (mainland China). */
public class RegionUtils {
    public static boolean isSpecialRegion() {
        return "CN".equals(Locale.getDefault().getCountry());
    }
}
