/*
 * Static access to Locale.getDefault(). The private constructor keeps the class from being
 * instantiated.
 */
package us.zoom.proguard;

import java.util.Locale;

/** The app's locale, for comparing and lower-casing names. */
public class LocaleProvider {
    private LocaleProvider() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
