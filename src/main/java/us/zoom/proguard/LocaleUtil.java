/*
 * Reads Locale.getDefault() on every call, so a change of the default locale takes effect at once.
 */
package us.zoom.proguard;

import java.util.Locale;

/**
 * The locale the SDK compares and lower-cases texts in: the device's.
 */
public class LocaleUtil {

    public static Locale getDefault() {
        return Locale.getDefault();
    }
}
