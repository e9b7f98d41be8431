/*
 * A class that cannot be instantiated; it returns LocaleProvider's locale fresh on each call, so a
 * locale change takes effect at the next sort.
 */
package us.zoom.proguard;

import java.util.Locale;

/** The locale the participant list sorts names in: the app's. */
public class PListSortContext {
    private PListSortContext() {
    }

    public static Locale get() {
        return LocaleProvider.getLocale();
    }
}
